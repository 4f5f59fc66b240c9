/*
 * The callback for a manager's return trend; FundIndexEngine.getManagerTrend calls getData through
 * a method reference.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FundIndexEntity;

import java.util.List;

/**
 * Gets a return trend's dated points; on failure isSuccess is false, the list null and failMsg
 * says why.
 */
public interface IGetKgetDetailDataListener {
    void getData(List<FundIndexEntity> listBean, boolean isSuccess, String failMsg);
}

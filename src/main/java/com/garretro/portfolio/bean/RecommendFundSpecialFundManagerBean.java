/*
 * Wraps the managers for one row. The list is stored as given, not copied, so later changes to it
 * show here.
 */
package com.garretro.portfolio.bean;

import java.util.List;

/**
 * The managers shown together in one banner row.
 */
public class RecommendFundSpecialFundManagerBean {
    public List<FundManagerBean> managers;

    public RecommendFundSpecialFundManagerBean(List<FundManagerBean> managers) {
        this.managers = managers;
    }
}

/*
 * The fields are package-private, so the Parcel wrapper in this package reads and sets them
 * directly, while other code uses the getters. positionList may be null.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.util.List;

/** A portfolio with its holdings, the share left in cash funds and the date of the last change. */
@Parcel
public class PositionDetail {
    CombinationBean portfolio;
    String lastChangeDate;
    List<ConStockBean> positionList;
    float fund_percent;

    public CombinationBean getPortfolio() {
        return portfolio;
    }

    public String getLastChangeDate() {
        return lastChangeDate;
    }

    public List<ConStockBean> getPositionList() {
        return positionList;
    }

    public float getFund_percent() {
        return fund_percent;
    }
}

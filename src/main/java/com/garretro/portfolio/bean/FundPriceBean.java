/*
 * Adds three fields for showing a fund as a list row, plus getters for quote values that are
 * declared further up the hierarchy.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * A fund as a list row: its quote, and the row's own marks (whether it heads its fund type, and how
 * many funds of that type there are).
 */
@Parcel
public class FundPriceBean extends FundQuoteBean {
    public boolean showFundType;
    public int symbolStypeCount;
    public String recommend_title;

    /**
     * abbrName and code are not declared in FundQuoteBean, so they come from an ancestor class.
     */
    public String getAbbrname() {
        return abbrName;
    }

    public String getCode() {
        return code;
    }

    public float getPercent_month() {
        return percent_month;
    }

    public boolean isAllow_trade() {
        return allow_trade;
    }

    public float getDiscount_rate_buy() {
        return discount_rate_buy;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    /** Comma-separated tags. */
    public String getRecommend_desc() {
        return recommend_desc;
    }
}

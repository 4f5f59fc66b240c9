/*
 * Holds alert settings: stock price bounds and percentage as floats, the other switches as ints.
 * It is both Serializable and @Parcel-marked, so either a Bundle or a Parcel can carry it.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * The price and report alerts set on a stock or fund.
 */
@Parcel
public class AlertSetBean implements Serializable {
    public float stock_price_up;
    public float stock_price_down;
    public float stock_percentage;
    public int stock_company_report;
    public int stock_company_research;
    public int fund_net_value;
    public int fund_year_yld;
}

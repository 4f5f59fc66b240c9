/*
 * Both fields are private with getters only, so the Parcel wrapper reads and sets them by name
 * through InjectionUtil.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * One day of a return trend: the trade date and the return from the trend's first day to it, in
 * percent.
 */
@Parcel
public class FundIndexEntity {
    private String tradedate;
    private float percentage;

    public String getTradedate() {
        return tradedate;
    }

    public float getPercentage() {
        return percentage;
    }
}

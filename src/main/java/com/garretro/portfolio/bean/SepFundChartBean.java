/*
 * One read-only chart point. A year_yld of 2.5 means 2.5% a year, tenthou_unit_incm is the income
 * per ten thousand, and date stays as the server's text.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * One point of a fund's chart, here the cash-bao's: its date, annual yield (%) and income per ten
 * thousand.
 */
@Parcel
public class SepFundChartBean {
    float year_yld;
    float tenthou_unit_incm;
    String date;

    public float getYear_yld() {
        return year_yld;
    }

    public float getTenthou_unit_incm() {
        return tenthou_unit_incm;
    }

    public String getDate() {
        return date;
    }
}

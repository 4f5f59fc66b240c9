/*
 * Gson maps the keys holder_name, hold_amount and hold_percent onto these fields. percent stays
 * text, while amount is a float.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One of a stock's largest shareholders in the latest report: its name, shares held and share of
 * the total.
 */
public class StockHolderBean {
    @SerializedName("holder_name")
    public String name;
    @SerializedName("hold_amount")
    public float amount;
    @SerializedName("hold_percent")
    public String percent;
}

/*
 * Stores one holding as received. dutyColor is the only field with a setter, so it is the one
 * value callers assign rather than receive with the rest.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/** One holding of a portfolio: the stock or fund, its share in percent and its colour on the pie. */
@Parcel
public class ConStockBean {
    long id;
    String symbol;
    String symbol_name;
    String symbol_type;
    float percent;
    int dutyColor;

    public long getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSymbol_name() {
        return symbol_name;
    }

    public String getSymbol_type() {
        return symbol_type;
    }

    public float getPercent() {
        return percent;
    }

    public int getDutyColor() {
        return dutyColor;
    }

    public void setDutyColor(int dutyColor) {
        this.dutyColor = dutyColor;
    }
}

/*
 * Holds one period's figures for a portfolio: an int portfolio value, a period string and three
 * float measures, each behind a plain getter and setter. No setter checks its input, so any float,
 * NaN included, and a null period are kept exactly as given.
 */
package com.garretro.portfolio.bean;

public class IncomeAnaItem {

    private int portfolio;
    private String period;
    private float yld;
    private float max_drawdown;
    private float volat;

    public int getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(int portfolio) {
        this.portfolio = portfolio;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public float getYld() {
        return yld;
    }

    public void setYld(float yld) {
        this.yld = yld;
    }

    public float getMax_drawdown() {
        return max_drawdown;
    }

    public void setMax_drawdown(float max_drawdown) {
        this.max_drawdown = max_drawdown;
    }

    public float getVolat() {
        return volat;
    }

    public void setVolat(float volat) {
        this.volat = volat;
    }
}

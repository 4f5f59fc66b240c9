/*
 * Serializable holder for one expected-income entry: an int portfolio and year plus five string
 * values (income_stand, income_optimi, income_pessimi, volat_bottom, volat_top). Each has a getter
 * and setter that does no conversion.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

public class ExpectIncomeItem implements Serializable {

    /**
     * portfolio is an int here, unlike the CombinationBean object that CombinationTradeInfo keeps
     * under the same name.
     */
    private int portfolio;
    private int year;
    /**
     * These five values stay strings, so parsing or formatting them as numbers happens in the
     * caller; they are null until set.
     */
    private String income_stand;
    private String income_optimi;
    private String income_pessimi;
    private String volat_bottom;
    private String volat_top;

    public int getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(int portfolio) {
        this.portfolio = portfolio;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getIncome_stand() {
        return income_stand;
    }

    public void setIncome_stand(String income_stand) {
        this.income_stand = income_stand;
    }

    public String getIncome_optimi() {
        return income_optimi;
    }

    public void setIncome_optimi(String income_optimi) {
        this.income_optimi = income_optimi;
    }

    public String getIncome_pessimi() {
        return income_pessimi;
    }

    public void setIncome_pessimi(String income_pessimi) {
        this.income_pessimi = income_pessimi;
    }

    public String getVolat_bottom() {
        return volat_bottom;
    }

    public void setVolat_bottom(String volat_bottom) {
        this.volat_bottom = volat_bottom;
    }

    public String getVolat_top() {
        return volat_top;
    }

    public void setVolat_top(String volat_top) {
        this.volat_top = volat_top;
    }
}

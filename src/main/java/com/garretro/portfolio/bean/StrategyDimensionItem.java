/*
 * Holds one strategy dimension entry: a portfolio number plus a dimension type and point, each
 * with a plain getter and setter and no checks.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

public class StrategyDimensionItem implements Serializable {

    private int portfolio;
    /**
     * Both dimension values are unparsed strings; they default to null until set.
     */
    private String dime_type;
    private String dime_point;

    public int getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(int portfolio) {
        this.portfolio = portfolio;
    }

    public String getDime_type() {
        return dime_type;
    }

    public void setDime_type(String dime_type) {
        this.dime_type = dime_type;
    }

    public String getDime_point() {
        return dime_point;
    }

    public void setDime_point(String dime_point) {
        this.dime_point = dime_point;
    }
}

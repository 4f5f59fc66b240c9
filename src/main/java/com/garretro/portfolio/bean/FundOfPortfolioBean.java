/*
 * Groups two FundQuoteBean references, two double share amounts and a list of FundShare entries,
 * each reachable through its own getter and setter pair. The accessors store and return references
 * as given, with no copying or checks, so null values pass through unchanged.
 */
package com.garretro.portfolio.bean;

import java.util.List;

public class FundOfPortfolioBean {
    private FundQuoteBean portfolio;
    private FundQuoteBean fund;
    private double shares_current;
    private double shares_enable;

    public FundQuoteBean getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(FundQuoteBean portfolio) {
        this.portfolio = portfolio;
    }

    public FundQuoteBean getFund() {
        return fund;
    }

    public void setFund(FundQuoteBean fund) {
        this.fund = fund;
    }

    public double getShares_current() {
        return shares_current;
    }

    public void setShares_current(double shares_current) {
        this.shares_current = shares_current;
    }

    public double getShares_enable() {
        return shares_enable;
    }

    public void setShares_enable(double shares_enable) {
        this.shares_enable = shares_enable;
    }

    public List<FundShare> getShares_list() {
        return shares_list;
    }

    public void setShares_list(List<FundShare> shares_list) {
        this.shares_list = shares_list;
    }

    /**
     * Declared after its accessors, which Java permits because field order does not affect member
     * visibility.
     */
    private List<FundShare> shares_list;
}

/*
 * Extends TradeRecord with a Fund and a Portfolio, each a small holder of public strings. Both are
 * non-static inner classes, so creating one needs an enclosing FundTradeBean.
 */
package com.garretro.portfolio.bean;

public class FundTradeBean extends TradeRecord {

    private Fund fund;
    private Portfolio portfolio;

    public Fund getFund() {
        return fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    public void setPortfolio(Portfolio portfolio) {
        this.portfolio = portfolio;
    }

    public Portfolio getPortfolio() {
        return portfolio;
    }

    public class Portfolio {

        public String id;
        public String name;

    }

    public class Fund {

        public String id;
        public String abbr_name;
        public String symbol;

    }


}

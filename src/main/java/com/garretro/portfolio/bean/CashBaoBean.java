/*
 * Holds wallet figures, a redeem flag, a fund quote, a worth value, a trade date, a bank card
 * count and a list of fund shares. Each field has a plain getter and setter with no checks,
 * defaults or derived values. Before any setter runs, the numbers are zero, allow_sell is false
 * and the object fields are null.
 */
package com.garretro.portfolio.bean;

import java.util.List;

public class CashBaoBean {
    /**
     * 钱包总额
     */
    private double amount_total;
    /**
     * 累计收益
     */
    private double income_total;
    /**
     * 最新收益
     */
    private double income_latest;
    /**
     * 是否可以赎回
     */
    private boolean allow_sell;

    /**
     * fund is null until set, and the getter returns the stored reference as is.
     */
    private FundQuoteBean fund;

    private double worth_value;

    /**
     * The trade date is kept as an unparsed string, so any date handling happens in the caller.
     */
    private String trade_date;
    /**
     * 银行卡数量
     */

    private int bank_cards_count;
    /**
     * The setter keeps the given list reference, so later changes made through getShares_list show
     * up in this bean.
     */
    private List<FundShare> shares_list;

    public double getAmount_total() {
        return amount_total;
    }

    public void setAmount_total(double amount_total) {
        this.amount_total = amount_total;
    }

    public double getIncome_latest() {
        return income_latest;
    }

    public void setIncome_latest(double income_latest) {
        this.income_latest = income_latest;
    }


    public double getIncome_total() {
        return income_total;
    }

    public void setIncome_total(double income_total) {
        this.income_total = income_total;
    }


    public boolean isAllow_sell() {
        return allow_sell;
    }

    public void setAllow_sell(boolean allow_sell) {
        this.allow_sell = allow_sell;
    }


    public FundQuoteBean getFund() {
        return fund;
    }

    public void setFund(FundQuoteBean fund) {
        this.fund = fund;
    }


    public double getWorth_value() {
        return worth_value;
    }

    public void setWorth_value(double worth_value) {
        this.worth_value = worth_value;
    }


    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }


    public int getBank_cards_count() {
        return bank_cards_count;
    }

    public void setBank_cards_count(int bank_cards_count) {
        this.bank_cards_count = bank_cards_count;
    }

    public List<FundShare> getShares_list() {
        return shares_list;
    }

    public void setShares_list(List<FundShare> shares_list) {
        this.shares_list = shares_list;
    }

}

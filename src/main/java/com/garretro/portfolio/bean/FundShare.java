/*
 * Holds one fund position: share counts and values as floats, a rebalance flag, an id, the linked
 * Bank card and a nested Fund description. The @Parcel annotation pairs it with
 * FundShare$$Parcelable, which sets and reads these private fields by name. Serializable lets it
 * also travel as a Java-serialized object.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class FundShare implements Serializable {

    /**
     * FundShare$$Parcelable matches these field names as strings, so any rename must be made there
     * as well.
     */
    private boolean allow_rebalance;

    private float worth_value;
    private float worth_value_per;
    private float shares_current;
    //可卖分额
    private float shares_enable;
    private float shares_portfolio;

    private Bank bank_card;
    private String id;
    private Fund fund;
    /**
     * 最小可卖
     */
    private float shares_min_sell;

    public boolean isAllow_rebalance() {
        return allow_rebalance;
    }

    public void setAllow_rebalance(boolean allow_rebalance) {
        this.allow_rebalance = allow_rebalance;
    }

    public float getWorth_value() {
        return worth_value;
    }

    public void setWorth_value(float worth_value) {
        this.worth_value = worth_value;
    }

    public float getWorth_value_per() {
        return worth_value_per;
    }

    public void setWorth_value_per(float worth_value_per) {
        this.worth_value_per = worth_value_per;
    }

    public float getShares_current() {
        return shares_current;
    }

    public void setShares_current(float shares_current) {
        this.shares_current = shares_current;
    }

    public float getShares_enable() {
        return shares_enable;
    }

    public void setShares_enable(float shares_enable) {
        this.shares_enable = shares_enable;
    }

    public Bank getBank_card() {
        return bank_card;
    }

    public void setBank_card(Bank bank_card) {
        this.bank_card = bank_card;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Fund getFund() {
        return fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    public float getShares_portfolio() {
        return shares_portfolio;
    }

    public void setShares_portfolio(float shares_portfolio) {
        this.shares_portfolio = shares_portfolio;
    }

    /**
     * There is no matching setter, so shares_min_sell is set only through direct field access,
     * such as the InjectionUtil call in the Parcel wrapper.
     */
    public float getShares_min_sell() {
        return shares_min_sell;
    }

    /**
     * A non-static inner class, so each Fund is tied to an enclosing FundShare; the wrapper writes
     * it with writeSerializable, so it must stay Serializable.
     */
    public class Fund implements Serializable {

        public String abbr_name;
        public boolean allow_sell;
        public long id;
        public String symbol;
        public int symbol_stype;
    }
}

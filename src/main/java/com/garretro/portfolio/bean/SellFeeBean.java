/*
 * Holds fee ratios, amount limits, fee and amount figures and two time strings, together with a
 * result code, error text and poundage_desc. Each numeric and time field has a plain getter and
 * setter that stores the given value with no checks, so negatives or zeros pass through unchanged.
 * code, error and poundage_desc have getters only.
 */
package com.garretro.portfolio.bean;

public class SellFeeBean {

    /**
     * shares_min_sell and amount_min_buy are the only double fields; the rest are float, so
     * arithmetic that mixes them widens to double.
     */
    private double shares_min_sell;
    private double amount_min_buy;
    /**
     * The sell ratio min and max are set independently, with no cross-check that min stays at or
     * below max.
     */
    private float fare_ratio_sell_min;
    private float fare_ratio_sell_max;
    private float amount_min;
    private float amount_max;
    private float fare_ratio_buy;
    private float discount_rate_buy;
    private float saved_fee;
    /**
     * Times are kept as raw strings; nothing in this class parses or validates their format.
     */
    private String confirm_at;
    private String arrive_at;

    /**
     * fee and amount default to 0 until set, so an unfilled bean reads as zero rather than absent.
     */
    private float fee;
    private float amount;
    /** The answer to a check: 100 may trade, 101 has no trade password yet; else error says why. */
    private int code;
    /**
     * error and poundage_desc have no setters here, so they stay null unless something writes the
     * fields directly.
     */
    private String error;
    private String poundage_desc;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getPoundage_desc() {
        return poundage_desc;
    }

    public double getShares_min_sell() {
        return shares_min_sell;
    }

    public void setShares_min_sell(double shares_min_sell) {
        this.shares_min_sell = shares_min_sell;
    }

    public double getAmount_min_buy() {
        return amount_min_buy;
    }

    public void setAmount_min_buy(double amount_min_buy) {
        this.amount_min_buy = amount_min_buy;
    }

    public float getFare_ratio_sell_min() {
        return fare_ratio_sell_min;
    }

    public void setFare_ratio_sell_min(float fare_ratio_sell_min) {
        this.fare_ratio_sell_min = fare_ratio_sell_min;
    }

    public float getFare_ratio_sell_max() {
        return fare_ratio_sell_max;
    }

    public void setFare_ratio_sell_max(float fare_ratio_sell_max) {
        this.fare_ratio_sell_max = fare_ratio_sell_max;
    }

    public float getAmount_min() {
        return amount_min;
    }

    public void setAmount_min(float amount_min) {
        this.amount_min = amount_min;
    }

    public float getAmount_max() {
        return amount_max;
    }

    public void setAmount_max(float amount_max) {
        this.amount_max = amount_max;
    }

    public float getFare_ratio_buy() {
        return fare_ratio_buy;
    }

    public void setFare_ratio_buy(float fare_ratio_buy) {
        this.fare_ratio_buy = fare_ratio_buy;
    }

    public float getDiscount_rate_buy() {
        return discount_rate_buy;
    }

    public void setDiscount_rate_buy(float discount_rate_buy) {
        this.discount_rate_buy = discount_rate_buy;
    }

    public float getSaved_fee() {
        return saved_fee;
    }

    public void setSaved_fee(float saved_fee) {
        this.saved_fee = saved_fee;
    }

    public String getConfirm_at() {
        return confirm_at;
    }

    public void setConfirm_at(String confirm_at) {
        this.confirm_at = confirm_at;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getArrive_at() {
        return arrive_at;
    }

    public void setArrive_at(String arrive_at) {
        this.arrive_at = arrive_at;
    }
}

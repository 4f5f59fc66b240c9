/*
 * Describes one trade: requested and confirmed amounts and shares, buy and sell fares, dates, an
 * id and integer status, direction, rebalance and divi codes. It extends AutoData and reports its
 * id as the identity through getIdentifies. The @Parcel annotation pairs it with
 * TradeRecord$$Parcelable, which reads and writes these private fields by name, so renaming a
 * field breaks that transfer.
 */
package com.garretro.portfolio.bean;

import com.mingle.autolist.AutoData;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class TradeRecord extends AutoData implements Serializable {

    /**
     * The getter for this flag is named is_hope(), not isIs_hope or getIs_hope.
     */
    private boolean is_hope;
    private float amount_confirm;
    private float fare_sell;
    private float fare_buy;
    /**
     * amount and shares are stored as strings, while their confirmed or real counterparts are
     * float or double numbers, so comparing them needs parsing.
     */
    private String amount;
    private String shares;
    private String apply_date;
    private String hope_date;
    private String id;
    private int status;
    private int rebalance_type;
    private int direction;
    private int divi_type;
    private double amount_real;
    private double shares_confirm;

    public int getDivi_type() {
        return divi_type;
    }

    public void setDivi_type(int divi_type) {
        this.divi_type = divi_type;
    }

    public double getAmount_real() {
        return amount_real;
    }

    public void setAmount_real(double amount_real) {
        this.amount_real = amount_real;
    }

    public float getAmount_confirm() {
        return amount_confirm;
    }

    public void setAmount_confirm(float amount_confirm) {
        this.amount_confirm = amount_confirm;
    }

    public double getShares_confirm() {
        return shares_confirm;
    }

    public void setShares_confirm(double shares_confirm) {
        this.shares_confirm = shares_confirm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    @Override
    public String getIdentifies() {
        return this.id;
    }

    public int getRebalance_type() {
        return rebalance_type;
    }

    public void setRebalance_type(int rebalance_type) {
        this.rebalance_type = rebalance_type;
    }

    public float getFare_buy() {
        return fare_buy;
    }

    public void setFare_buy(float fare_buy) {
        this.fare_buy = fare_buy;
    }

    public float getFare_sell() {
        return fare_sell;
    }

    public void setFare_sell(float fare_sell) {
        this.fare_sell = fare_sell;
    }

    public boolean is_hope() {
        return is_hope;
    }

    public void setIs_hope(boolean is_hope) {
        this.is_hope = is_hope;
    }

    public String getHope_date() {
        return hope_date;
    }

    public void setHope_date(String hope_date) {
        this.hope_date = hope_date;
    }
}

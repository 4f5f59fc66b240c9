/*
 * Gson target whose @SerializedName annotations map JSON keys to Java names: is_margin to margin,
 * mar_start_date to startDate, mar_end_date to endDate, dif to diffs and history to historyList.
 * symbol and id use their own names. The two nested Serializable classes describe the elements of
 * the two lists.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FinancingInfo {


    public String symbol;
    @SerializedName("is_margin")
    public boolean margin;
    @SerializedName("mar_end_date")
    public String endDate;
    public int id;
    @SerializedName("mar_start_date")
    public String startDate;


    @SerializedName("dif")
    public ArrayList<Diff> diffs;

    @SerializedName("history")
    public ArrayList<ExchangeHistory> historyList;

    /**
     * One element of the dif array: buy_sell_dif, close and tradedate, with both numbers read as
     * floats.
     */
    public static class Diff implements Serializable {

        @SerializedName("buy_sell_dif")
        public float exchangeDif;
        @SerializedName("close")
        public float close;
        @SerializedName("tradedate")
        public String tradeDate;
    }

    /**
     * One element of the history array. tradedate and buy_sell_dif use the same JSON keys as in
     * Diff. sell_balance_vol and sec_trade are read as ints, and the other numbers as floats.
     */
    public static class ExchangeHistory implements Serializable {
        @SerializedName("sell_return")
        public float sellReturn;
        @SerializedName("buy_balance")
        public float buyBalance;
        @SerializedName("margin_balance")
        public float marginBalance;
        @SerializedName("tradedate")
        public String tradeDate;
        @SerializedName("buy_sell_dif")
        public float exchangeDiff;
        @SerializedName("sell_balance_vol")
        public int sellBalanceVol;
        @SerializedName("sell_value")
        public float sellValue;
        @SerializedName("buy_return")
        public float buyReturn;
        @SerializedName("buy_value")
        public float buyValue;
        @SerializedName("sec_trade")
        public int secTrade;
        @SerializedName("sell_balance")
        public float sellBalance;
    }
}

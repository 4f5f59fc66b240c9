/*
 * Holds one fund or portfolio holding as received, read through getters only. Money values are
 * doubles, unlike the text amounts in FundTradeInfo. They can be summed directly but carry binary
 * rounding: 0.1 + 0.2 gives 0.30000000000000004, so format them before display.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's holding of one fund or portfolio: the quote, the profit and worth, the
 * buys and sells still to be confirmed, the shares by card (a fund) or by fund (a portfolio), the
 * recent income and trade records.
 */
public class MyFundInfo implements Serializable {

    private FundQuoteBean fund;
    private FundQuoteBean fund_portfolio;
    private double income_total;
    private double income_latest;
    private double worth_value;
    private String trade_date;
    /**
     * Each count of unconfirmed buys or sells sits beside its total. amount_unconfirm is a sum of
     * money, while shares_unconfirm is a number of shares, so the two are not comparable with each
     * other.
     */
    private int buy_unconfirm;
    private double amount_unconfirm;
    private int sell_unconfirm;
    private double shares_unconfirm;
    private boolean allow_sell;
    private boolean allow_rebalance;
    /**
     * Both share lists are returned directly, not copied. Either may be null, depending on whether
     * the holding is a fund or a portfolio.
     */
    private List<FundShare> funds_list;
    private List<FundShare> shares_list;
    /**
     * The income and trade record lists are also returned as the stored lists, and may be null.
     */
    private ArrayList<BenefitItem> income_list;
    private ArrayList<TradeRecord> trade_record_list;

    public FundQuoteBean getFund() {
        return fund;
    }

    public FundQuoteBean getFund_portfolio() {
        return fund_portfolio;
    }

    public double getIncome_total() {
        return income_total;
    }

    public double getIncome_latest() {
        return income_latest;
    }

    public double getWorth_value() {
        return worth_value;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public int getBuy_unconfirm() {
        return buy_unconfirm;
    }

    public double getAmount_unconfirm() {
        return amount_unconfirm;
    }

    public int getSell_unconfirm() {
        return sell_unconfirm;
    }

    public double getShares_unconfirm() {
        return shares_unconfirm;
    }

    public boolean isAllow_sell() {
        return allow_sell;
    }

    public boolean isAllow_rebalance() {
        return allow_rebalance;
    }

    public List<FundShare> getFunds_list() {
        return funds_list;
    }

    public List<FundShare> getShares_list() {
        return shares_list;
    }

    public ArrayList<BenefitItem> getIncome_list() {
        return income_list;
    }

    public ArrayList<TradeRecord> getTrade_record_list() {
        return trade_record_list;
    }
}

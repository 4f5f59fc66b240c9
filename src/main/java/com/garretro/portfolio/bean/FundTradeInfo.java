/*
 * Holds one fund trade read from a JSON detail reply. There are no setters or public constructor
 * logic, so it is filled only through paserFromJson and then read through getters. Any field the
 * parser leaves unset keeps Java's default of null, 0 or false. Callers must therefore allow for
 * null strings, a null bank_card, fund or status_info, and a zero direction or status. Amounts,
 * shares, fees and net value are Strings and must be parsed before any arithmetic.
 */
package com.garretro.portfolio.bean;

import com.garretro.portfolio.net.JsonBeanParser;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One trade of a fund (or of the cash-bao): its direction and status, the amounts and shares asked
 * and confirmed, the fees, the card paid with, the fund and the dates. Numbers come as the server's
 * text.
 */
public class FundTradeInfo implements Serializable {

    private String id;
    private int direction;
    private int status;
    private int rebalance_type;
    /**
     * Three separate amount texts are kept, and nothing here derives one from another, so each
     * must be read from the reply as it stands.
     */
    private String amount;
    private String amount_confirm;
    private String amount_real;
    private String shares;
    private String shares_confirm;
    private String fare;
    private String fare_buy;
    private String fare_sell;
    private String net_value;
    /**
     * These nested beans may be null if the reply carries no card or fund, so check them before
     * reading their fields.
     */
    private Bank bank_card;
    private FundQuoteBean fund;
    private String opposite_trade_record;
    private String apply_date;
    private boolean allow_undo;
    private int divi_type;
    private int detail_fund_way;
    private String fund_portfolio_trade;
    private String serial_number;
    private boolean more_shares;
    private boolean show_free_service;
    private ArrayList<FundTradeStatusInfoBean> status_info;

    /** The trade of a detail reply. */
    public static FundTradeInfo paserFromJson(JSONObject json) {
        // Delegates the whole mapping to JsonBeanParser, with this class as the target type.
        // Nothing here adds checks of its own, so a missing or malformed key is handled only as
        // that parser handles it.
        return JsonBeanParser.parseBean(FundTradeInfo.class, json);
    }

    /** The status timeline, oldest step first. */
    public ArrayList<FundTradeStatusInfoBean> getStatus_info() {
        // Returns the list itself, not a copy, so changes a caller makes show up in this bean. It
        // may also be null.
        return status_info;
    }

    public String getId() {
        return id;
    }

    public int getDirection() {
        return direction;
    }

    public int getStatus() {
        return status;
    }

    public int getRebalance_type() {
        return rebalance_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_confirm() {
        return amount_confirm;
    }

    public String getAmount_real() {
        return amount_real;
    }

    public String getShares() {
        return shares;
    }

    public String getShares_confirm() {
        return shares_confirm;
    }

    public String getFare() {
        return fare;
    }

    public String getFare_buy() {
        return fare_buy;
    }

    public String getFare_sell() {
        return fare_sell;
    }

    public String getNet_value() {
        return net_value;
    }

    public Bank getBank_card() {
        return bank_card;
    }

    public FundQuoteBean getFund() {
        return fund;
    }

    public String getOpposite_trade_record() {
        return opposite_trade_record;
    }

    public String getApply_date() {
        return apply_date;
    }

    public boolean isAllow_undo() {
        return allow_undo;
    }

    public int getDivi_type() {
        return divi_type;
    }

    public int getDetail_fund_way() {
        return detail_fund_way;
    }

    public String getFund_portfolio_trade() {
        return fund_portfolio_trade;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public boolean isMore_shares() {
        return more_shares;
    }

    public boolean isShow_free_service() {
        return show_free_service;
    }
}

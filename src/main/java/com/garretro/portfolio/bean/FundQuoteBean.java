/*
 * Gathers one fund's quote, period returns, trade permissions, limits and fee rates as public
 * fields, on top of the fields inherited from QuotesBean. Most fields have no getter and are read
 * directly. The Parcel wrapper sends an instance as one serialized object, so the field order here
 * does not affect parcelling, but every field type must be serializable.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * A fund's quote: net values and yields, returns over each period, trade rules and limits, fees,
 * company and managers. A fund portfolio comes in the same shape (isFundPortfolio).
 */
@Parcel
public class FundQuoteBean extends QuotesBean {
    public boolean isFundPortfolio;
    public boolean is_bao;
    public String description;
    public String detail_info_title;
    public String recommend_desc;
    public String recommend_percent_display;
    public float recommend_percent_value;
    public int company;
    public String company_csname;
    public String mana_name;
    public String trup_name;
    public ArrayList<ManagersEntity> managers;
    public String estab_date;
    public String created_at;
    public String tradedate;
    public String asset_conf_enddate;
    public String statuses_publish_at;

    public float net_value;
    public float last_net_value;
    public float net_cumulative;
    public float change;
    public float chng_pct_day;
    public float year_yld;
    public float year_yld_avg_month;
    public float tenthou_unit_incm;
    public float tenthou_unit_incm_avg_month;
    public float end_asset;
    public String end_shares;

    public float percent_day;
    public float percent_week;
    public float percent_month;
    public float percent_season;
    public float percent_six_month;
    /**
     * percent_year is a boxed Float, unlike the other periods, so it can be null. Code that
     * assigns it to a float unboxes it and throws NullPointerException when it is null.
     */
    public Float percent_year;
    public float percent_tyear;

    public int investment_risk;
    public int trade_status;
    public int div_type;
    public int charge_mode;
    public int t_days_sell;
    public boolean allow_trade;
    public boolean allow_buy;
    public boolean allow_sell;
    public boolean allow_fixed;
    public boolean fund_portfolio_permission;
    public double amount_min_buy;
    public double amount_max_buy;
    public double amount_fixed_min;
    public double amount_fixed_max;
    /**
     * Share limits are Strings while amount limits are doubles, so the share values need parsing
     * before any arithmetic.
     */
    public String shares_min;
    public String shares_min_sell;
    public String shares_max_sell;

    public float fare_ratio_buy;
    public double fare_ratio_sell;
    public float discount_rate_buy;
    public double discount_rate_sell;
    public float manage_fare;
    public float trusteeship_fare;
    public float service_fare;

    public boolean isFundPortfolio() {
        return isFundPortfolio;
    }

    public boolean is_bao() {
        return is_bao;
    }

    public float getNet_value() {
        return net_value;
    }

    public float getYear_yld() {
        return year_yld;
    }

    /**
     * Returns the boxed value as is, so callers must handle null.
     */
    public Float getPercent_year() {
        return percent_year;
    }

    public String getRecommend_percent_display() {
        return recommend_percent_display;
    }

    public float getRecommend_percent_value() {
        return recommend_percent_value;
    }

    public int getInvestment_risk() {
        return investment_risk;
    }

    public boolean isAllow_buy() {
        return allow_buy;
    }

    public boolean isAllow_sell() {
        return allow_sell;
    }

    public boolean isAllow_fixed() {
        return allow_fixed;
    }

    /** Whether this user may buy the portfolio. */
    public boolean isFund_portfolio_permission() {
        return fund_portfolio_permission;
    }

    public double getAmount_min_buy() {
        return amount_min_buy;
    }

    public double getAmount_max_buy() {
        return amount_max_buy;
    }

    /**
     * Only the fixed-investment minimum has a getter. The maximum is read from the public field
     * amount_fixed_max.
     */
    public double getAmount_fixed_min() {
        return amount_fixed_min;
    }

    public String getShares_min() {
        return shares_min;
    }
}

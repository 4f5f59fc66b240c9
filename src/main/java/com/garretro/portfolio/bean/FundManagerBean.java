/*
 * Holds one fund manager's profile and performance figures. The period rates are a mix of float
 * and String fields. getValue looks a rate field up by name, so a list can be sorted by any public
 * numeric or numeric-text field. Because the class is Serializable, non-null nested FundQuoteBean,
 * TagBean and QuotesBean values must be serializable too.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A fund manager: who, where, since when, the style tags, the ability scores, the return and win
 * rates over each period, and the recommended fund.
 */
@Parcel
public class FundManagerBean implements Serializable {
    public int id;
    public String name;
    public String fund_company;
    public String work_seniority;
    public String avatar_xs;
    public String avatar_sm;
    public String avatar_md;
    public String avatar_lg;

    public String recommend_title;
    public String recommend_desc;
    public String recommend_percent_display;
    public String recommend_percent_value;
    public FundQuoteBean recommend_fund;

    /**
     * Some period rates are float and others String. getValue handles both kinds, parsing the
     * String ones.
     */
    public float index_rate_day;
    public float index_rate_week;
    public String index_rate_month;
    public float index_rate_season;
    public float index_rate_six_month;
    public String index_rate_year;
    public float index_rate_twyear;
    public String index_rate_tyear;
    public float index_rate_all;

    public float win_rate_day;
    public String win_rate_week;
    public String win_rate_month;
    public float win_rate_season;
    public float win_rate_six_month;
    public String win_rate_year;
    public float win_rate_twyear;
    public String win_rate_tyear;

    /**
     * Class.getField finds only public fields, so getValue cannot see these private scores. A sort
     * key naming one of them returns 0.
     */
    private float profitability;
    private float anti_risk;
    private float stability;
    private float bull_market;
    private float bear_market;
    private float seesawing_market;
    private float ability_avg;
    private float market_avg;
    private String index_rank_month;
    private String index_rank_year;
    private String index_rank_tyear;
    private String rate_date;
    private int good_at_type;
    private String latest_view;
    private int fund_total;
    private boolean following;
    private ArrayList<TagBean> tags;
    private FundQuoteBean best_selling_fund;
    private ArrayList<QuotesBean> hold_symbols;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    /**
     * The value of the rate field that a sort key names; a leading "-" (descending) is dropped,
     * so "-win_rate_six_month" gives win_rate_six_month. Text values are parsed, absent ones are 0.
     */
    public Float getValue(String sortKey) {
        // sortKey must not be null, because startsWith runs before the try block and would throw
        // there.
        String field = sortKey.startsWith("-") ? sortKey.substring(1) : sortKey;
        try {
            // getField also finds public fields inherited from superclasses. get(this) boxes
            // primitive values, so a float field arrives as a Float.
            Object value = FundManagerBean.class.getField(field).get(this);
            if (value instanceof Number) {
                return ((Number) value).floatValue();
            }
            // A String value such as "12.5" parses to 12.5f, and a null value gives 0. Text that
            // is not a number, such as "--", throws and is caught below.
            return value == null ? 0f : Float.valueOf(value.toString());
        } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
            return 0f;
        }
    }
}

/*
 * Holds the two holding kinds as int constants. As a list engine, it pages through the income
 * records of one held fund or portfolio, parsed as pages of BenefitItem.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;

/**
 * The kinds of holding (FUND, PORTFOLIO), and the pager of one holding's income records.
 */
public class FundShareType extends BaseListEngine {
    public static final int FUND = 0;
    public static final int PORTFOLIO = 1;

    /** Hears each page of income records. */
    public interface OnLoadListener extends OnDataLoadListener {
    }

    /** queryId is the held fund's or portfolio's id. */
    public FundShareType(OnLoadListener listener, int fundType, String queryId) {
        super(listener);
        // Any fundType other than PORTFOLIO, not only FUND, selects the fund income URL.
        setUrl(MessageFormat.format(fundType == PORTFOLIO ? Urls.PORTFOLIO_INCOMES : Urls.FUND_INCOMES, queryId));
        setType(new TypeToken<MoreDataBean<BenefitItem>>() {
        }.getType());
    }
}

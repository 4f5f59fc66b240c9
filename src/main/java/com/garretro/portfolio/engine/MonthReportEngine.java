/*
 * Configures the inherited list engine with the portfolio's monthly report URL, filled by
 * MessageFormat with the id, and pages of TopicsBean.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.TopicsBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;

/** Pages through a portfolio's monthly reports (topics), newest first. */
public class MonthReportEngine extends BaseListEngine {

    public MonthReportEngine(OnDataLoadListener listener, String portfolioId) {
        super(listener);
        // The id is a String, so MessageFormat puts it in as given, with no number grouping.
        setUrl(MessageFormat.format(Urls.PORTFOLIO_MONTH_REPORTS, portfolioId));
        setType(new TypeToken<MoreDataBean<TopicsBean>>() {
        }.getType());
    }
}

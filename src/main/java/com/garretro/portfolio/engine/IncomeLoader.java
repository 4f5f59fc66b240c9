/*
 * Configures the inherited list engine with the INCOMES pattern, filled with the type, and pages
 * parsed as BenefitItem.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;

/**
 * Pages through the daily incomes of one kind (1: the cash-bao's), newest first.
 */
public class IncomeLoader extends BaseListEngine {

    public IncomeLoader(OnDataLoadListener listener, int type) {
        super(listener);
        // MessageFormat formats the int with grouping, so a type of 1000 or more would print as
        // 1,000.
        setUrl(MessageFormat.format(Urls.INCOMES, type));
        setType(new TypeToken<MoreDataBean<BenefitItem>>() {
        }.getType());
    }
}

/*
 * Uses the same INCOMES URL and BenefitItem page type as IncomeLoader, but through
 * LoadMoreDataEngine, which adds nothing to BaseListEngine.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;

/**
 * Pages through the user's daily incomes of one kind (0: all holdings', 1: the cash-bao's), newest
 * first, for the income records screen.
 */
public class MyIncomeEngine extends LoadMoreDataEngine {

    public MyIncomeEngine(OnDataLoadListener listener, int type) {
        super(listener);
        // MessageFormat puts the int type into the pattern's placeholder, e.g. 0 becomes "0".
        setUrl(MessageFormat.format(Urls.INCOMES, type));
        setType(new TypeToken<MoreDataBean<BenefitItem>>() {
        }.getType());
    }
}

/*
 * Subclassing TypeToken keeps the full generic type at run time, so Gson can parse a reply into a
 * page whose elements are TradeRecord objects.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.TradeRecord;
import com.google.gson.reflect.TypeToken;

/**
 * The reply type of a plan's paid records: a page of trade records.
 */
class RecordTypeToken extends TypeToken<MoreDataBean<TradeRecord>> {
    RecordTypeToken(FixInvestPlanDetailActivity activity) {
    }
}

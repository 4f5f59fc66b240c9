/*
 * Subclassing TypeToken keeps the generic MoreDataBean<FixInvestmentBean> type available to Gson
 * at runtime.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.google.gson.reflect.TypeToken;

/**
 * The reply type of the plan list: a page of plans.
 */
class FixInvestListType extends TypeToken<MoreDataBean<FixInvestmentBean>> {
    FixInvestListType(MyFixInvestPlanListActivity activity) {
    }
}

/*
 * Subclassing TypeToken keeps the generic MoreDataBean<MyFund> type available to Gson at runtime.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.MyFund;
import com.google.gson.reflect.TypeToken;

/**
 * The reply type of the holdings list: a page of holdings.
 */
class FundListType extends TypeToken<MoreDataBean<MyFund>> {
    FundListType(MyFundsActivity activity) {
    }
}

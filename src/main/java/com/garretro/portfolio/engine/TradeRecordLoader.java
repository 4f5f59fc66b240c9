/*
 * Configures the inherited list engine for the cash-bao trade records, parsed as pages of
 * CashBaoTradeInfo. It also offers a static one-off request for the buy fee rule.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.CashBaoTradeInfo;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

/**
 * Pages through the cash-bao's trade records of one direction; a direction below 0 asks for all.
 */
public class TradeRecordLoader extends BaseListEngine {

    public TradeRecordLoader(OnDataLoadListener listener, int direction) {
        super(listener);
        // Any negative direction omits the filter: -1 lists all records, and 2 gives
        // CASH_BAO_TRADES?direction=2.
        setUrl(direction < 0 ? Urls.CASH_BAO_TRADES : Urls.CASH_BAO_TRADES + "?direction=" + direction);
        setType(new TypeToken<MoreDataBean<CashBaoTradeInfo>>() {
        }.getType());
    }

    /** Loads the buy fee rule (rates, no amount) that the buy screen shows before an amount is typed. */
    public static void load(AsyncDataTask<SellFeeBean> callback) {
        // The reply is parsed as a SellFeeBean, even though it is the buy fee rule.
        HttpClient.get(Urls.BUY_FEE, null, SellFeeBean.class, callback);
    }
}

/*
 * Fetches series for the charts: an index's trend over a number of days, an index comparison by
 * range or by date span, and a fund's chart points. The comparisons report through
 * StockEngine.IGetDataListener, so DataListenerTask turns the RequestListener reply or error into
 * one getData call. The other requests hand their AsyncDataTask straight to HttpClient, and the
 * engine keeps no state.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.ChartMinuteBean;
import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.bean.SepFundChartBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trends the charts compare against.
 */
public class ChartEngine {

    /** A market index's return over the last days, as dated points. */
    public void loadIndexTrend(AsyncDataTask<List<FundIndexEntity>> callback, String indexCode, int days) {
        Map<String, Object> params = new HashMap<>();
        // days goes into the Object map as an Integer, so HttpClient receives a number and not a
        // string.
        params.put("days", days);
        HttpClient.get(MessageFormat.format(Urls.INDEX_TREND, indexCode), params, new TypeToken<List<FundIndexEntity>>() {
        }.getType(), callback);
    }

    /** The index's series against the CSI 300 over a range (type: a ChartOptions.TimeRange value). */
    public void getIndexTrend(StockEngine.IGetDataListener<ChartMinuteBean> listener, String indexCode, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The range string goes out as the "type" parameter, with the index code formatted into
        // the path.
        HttpClient.get(MessageFormat.format(Urls.INDEX_COMPARE, indexCode), params, ChartMinuteBean.class, new DataListenerTask<>(listener));
    }

    /** The index's series against the CSI 300 between two dates ("2016-05-12"). */
    public void getIndexTrendByDate(StockEngine.IGetDataListener<ChartMinuteBean> listener, String indexCode, String startDate, String endDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", startDate);
        params.put("end", endDate);
        // Both dates are passed as given, so the caller must supply the format the server expects.
        HttpClient.get(MessageFormat.format(Urls.INDEX_COMPARE, indexCode), params, ChartMinuteBean.class, new DataListenerTask<>(listener));
    }

    /** Hands a reply, or the failure's message, to an IGetDataListener. */
    static class DataListenerTask<T> implements RequestListener {
        private final StockEngine.IGetDataListener<T> listener;

        DataListenerTask(StockEngine.IGetDataListener<T> listener) {
            this.listener = listener;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onReply(Object result) {
            // The cast is unchecked, so T must match the class asked for; here it is always
            // ChartMinuteBean. A success passes true and a null message.
            listener.getData((T) result, true, null);
        }

        /** Handled: the listener shows the failure. */
        @Override
        public boolean onRequestError(BaseException error) {
            // A failure passes null data, false, and the exception's message.
            listener.getData(null, false, error.getMessage());
            return true;
        }
    }

    /** A fund's chart points (ids: the fund's id) over the period ("m" a month), oldest first. */
    public void requestChartData(AsyncDataTask<List<SepFundChartBean>> callback, String ids, String period) {
        Map<String, Object> params = new HashMap<>();
        params.put("period", period);
        // The ids are formatted into the path as given, and period is sent as a parameter.
        HttpClient.get(MessageFormat.format(Urls.FUND_CHART, ids), params, new TypeToken<List<SepFundChartBean>>() {
        }.getType(), callback);
    }

    /** Same as requestChartData, under the name the profit view uses. */
    public void queryChart(AsyncDataTask<List<SepFundChartBean>> callback, String ids, String period) {
        requestChartData(callback, ids, period);
    }
}

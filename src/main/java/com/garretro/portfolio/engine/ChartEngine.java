package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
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
        params.put("days", days);
        HttpClient.get(MessageFormat.format(Urls.INDEX_TREND, indexCode), params, new TypeToken<List<FundIndexEntity>>() {
        }.getType(), callback);
    }
}

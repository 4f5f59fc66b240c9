package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * The risk assessment: its questions and the fund managers its answers match.
 */
public class AssessQuestionEngine {

    /** The managers matching the stored answers (option indices joined by commas, such as "1,0,2"). */
    public void requestAssessManagers(String answers, AsyncDataTask<FundManagerAssessWrap> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("answers", answers);
        HttpClient.get(Urls.ASSESS_MANAGERS, params, FundManagerAssessWrap.class, callback);
    }
}

/*
 * Sends two independent requests: the questions come back as a typed list, and a comma-joined
 * answers string returns a FundManagerAssessWrap. The engine holds no state, so the calls may come
 * in any order on any instance.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The risk assessment: its questions and the fund managers its answers match.
 */
public class AssessQuestionEngine {

    /** The managers matching the stored answers (option indices joined by commas, such as "1,0,2"). */
    public void requestAssessManagers(String answers, AsyncDataTask<FundManagerAssessWrap> callback) {
        Map<String, String> params = new HashMap<>();
        // The string goes out exactly as given, so the caller does the joining and its format must
        // match what the server reads.
        params.put("answers", answers);
        HttpClient.get(Urls.ASSESS_MANAGERS, params, FundManagerAssessWrap.class, callback);
    }

    /** The assessment's questions, in order. */
    public void requestQuestions(AsyncDataTask<List<AssessQuestion>> callback) {
        // A TypeToken keeps List<AssessQuestion> for Gson, because a plain class literal would
        // lose the element type.
        HttpClient.get(Urls.ASSESS_QUESTIONS, null, new TypeToken<List<AssessQuestion>>() {
        }.getType(), callback);
    }
}

/*
 * Listener for screens that parse the reply object by hand. On the worker, parseReply builds a
 * JSONObject from the body and has parseJson turn it into T. It wraps T as the results of a
 * BaseJsonBean, which onReply hands to onBusinessSuccess on the main thread.
 */
package com.garretro.portfolio.net;

import com.garretro.portfolio.bean.BaseJsonBean;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * A request callback that parses the reply object itself (parseJson, off the main thread) and
 * gets it wrapped in a BaseJsonBean. onFinish() follows success and failure.
 */
public abstract class DataResponseCallbackHandler<T> implements RequestListener {

    protected abstract void onBusinessSuccess(BaseJsonBean<T> dataResponse);

    protected abstract T parseJson(JSONObject jsonObject);

    public void onFinish() {
    }

    @Override
    public Object parseReply(String body, Type type) throws Exception {
        BaseJsonBean<T> bean = new BaseJsonBean<T>();
        // new JSONObject throws on a body that is not a JSON object, such as a top-level array,
        // and HttpClient then reports a parse failure. Only results is set on the bean.
        bean.setResults(parseJson(new JSONObject(body)));
        return bean;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReply(Object result) {
        onBusinessSuccess((BaseJsonBean<T>) result);
    }

    @Override
    public boolean onRequestError(BaseException error) {
        // No failure hook here, so HttpClient shows the message. onFinish still follows.
        return false;
    }

    @Override
    public void onRequestEnd() {
        // Runs last on every path, cancellation included.
        onFinish();
    }
}

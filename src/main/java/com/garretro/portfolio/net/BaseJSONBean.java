/*
 * Parses the reply text once into its top-level JSON value. It exposes that value, plus a count
 * that works for both paged objects and plain arrays.
 */
package com.garretro.portfolio.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A reply as org.json data, for TaskCallBack.
 */
public class BaseJSONBean {
    /**
     * A JSONObject or JSONArray, or for other text whatever nextValue returns: a String, Number,
     * Boolean or JSONObject.NULL.
     */
    private final Object complexData;

    public BaseJSONBean(String json) throws JSONException {
        // Throws JSONException for text that is not JSON. TaskCallBack lets it propagate, so
        // HttpClient reports a parse failure.
        this.complexData = new JSONTokener(json).nextValue();
    }

    /** The reply's "count", or the length of its list. */
    public long getCount() {
        if (complexData instanceof JSONArray) {
            return ((JSONArray) complexData).length();
        }
        if (complexData instanceof JSONObject) {
            JSONObject json = (JSONObject) complexData;
            JSONArray results = json.optJSONArray("results");
            // An explicit count wins, and otherwise the size of results is used. For example,
            // {"count":42} with ten results gives 42, three results with no count gives 3, and {}
            // gives 0.
            return json.optLong("count", results == null ? 0 : results.length());
        }
        // A top-level scalar has no count.
        return 0;
    }

    /** The JSONObject or JSONArray of the reply. */
    public Object getComplexData() {
        return complexData;
    }
}

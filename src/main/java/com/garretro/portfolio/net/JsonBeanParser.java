/*
 * Shares one Gson instance for three jobs: parsing org.json objects, which are turned back into
 * text first; parsing raw text against a reflective Type; and writing beans back to JSON.
 */
package com.garretro.portfolio.net;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Turns the server's JSON into beans with Gson.
 */
public class JsonBeanParser {
    /**
     * Gson instances hold no per-call state, so the worker threads share this one.
     */
    private static final Gson GSON = new Gson();

    /** Returns null for a null object. */
    public static <T> T parseBean(Class<T> type, JSONObject json) {
        // The JSONObject is serialised back to text, then Gson reads that text into the bean.
        return json == null ? null : GSON.fromJson(json.toString(), type);
    }

    public static <T> T parseObject(Class<T> type, JSONObject json) {
        return parseBean(type, json);
    }

    /** With no type the text itself is the result. */
    public static Object fromJson(String json, Type type) {
        // This is why a listener given no type receives the raw body String.
        return type == null ? json : GSON.fromJson(json, type);
    }

    public static String toJson(Object bean) {
        // UserSession stores the signed-in user in the text this returns.
        return GSON.toJson(bean);
    }
}

/*
 * Reads a portfolio saved in preferences under the prefix plus its id and parses the JSON back
 * into a CombinationBean.
 */
package com.garretro.portfolio.engine;

import android.text.TextUtils;

import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.net.JsonBeanParser;
import com.garretro.portfolio.utils.PrefUtils;

/**
 * The portfolios a guest keeps on the device (such as the ones it follows), each stored as JSON
 * under KEY_PREFIX and its id.
 */
public class CombinationEngine2 {
    public static final String KEY_PREFIX = "local_combination_";

    /** The stored portfolio of this id, or null. */
    public CombinationBean fetchCombination(String id) {
        // For example, id "42" reads the key "local_combination_42".
        String json = PrefUtils.getString(KEY_PREFIX + id);
        // A missing or empty string returns null before any parsing is tried.
        return TextUtils.isEmpty(json) ? null : (CombinationBean) JsonBeanParser.fromJson(json, CombinationBean.class);
    }
}

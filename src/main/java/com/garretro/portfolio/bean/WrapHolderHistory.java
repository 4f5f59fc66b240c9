/*
 * Gson-mapped wrapper that pairs a title with a list of HolderHistory entries read from the JSON
 * results key.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WrapHolderHistory  implements Serializable {

    @SerializedName("title")
    public  String title;

    @SerializedName("results")
    public List<HolderHistory> results;
}

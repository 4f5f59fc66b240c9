/*
 * Holds one dated record of holder counts, with each camelCase field bound by @SerializedName to
 * its snake_case JSON key for Gson.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HolderHistory implements Serializable {

    @SerializedName("tot_holder")
    public int totHolder;
    @SerializedName("tot_holder_change")
    public String totHolderChange;
    @SerializedName("tot_holder_percent")
    public String totHolderPercent;
    @SerializedName("enddate")
    public String endDate;
    @SerializedName("close_before")
    public float closeBefore;

    @Override
    public String toString() {
        return "[totHolder:" + totHolder + ",tot_holder_change:" + totHolderChange + ",totHolderPercent:" + totHolderPercent + ",endDate:" + endDate + ",closeBefore:" + closeBefore + "]";
    }
}

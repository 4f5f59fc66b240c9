/*
 * Holds one count per symbol_stype value, filled by Gson from the JSON keys count and
 * symbol_stype.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

public class SymbolStypeCount {

    @SerializedName("count")
    public int count;
    @SerializedName("symbol_stype")
    public int symbolStype;

}

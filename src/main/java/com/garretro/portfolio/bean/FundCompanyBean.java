/*
 * Holds a set of public data fields for Gson. @SerializedName maps snake_case JSON keys onto
 * differently named fields, while unannotated fields match their JSON key by field name.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundCompanyBean {

    public int id;

    @SerializedName("assets_total")
    public float assetsTotal;
    @SerializedName("fund_total")
    public int fundTotal;
    @SerializedName("fund_manager_total")
    public int managerTotal;
    public String cname;
    public String csname;
    @SerializedName("regi_cap")
    public float regiCap;
    public String logo;
    public String curncy;
    /**
     * Filled from the JSON key build_date, even though the field is named createTime.
     */
    @SerializedName("build_date")
    public String createTime;

    @SerializedName("symbol_stype_count")
    public List<SymbolStypeCount> symbolStypeCounts;
}

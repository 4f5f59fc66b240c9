/*
 * Keeps recommend_desc as one raw string. Splitting it on commas into subject, description and
 * tags is left to callers, which must cope with fewer fields than expected.
 */
package com.garretro.portfolio.bean;

/**
 * A special-financing topic: its title, and recommend_desc packing subject, description and tags as
 * comma-separated fields.
 */
public class RecommendFundSpecialFinancingBean {
    private int id;
    private String recommend_title;
    private String recommend_desc;

    public int getId() {
        return id;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }
}

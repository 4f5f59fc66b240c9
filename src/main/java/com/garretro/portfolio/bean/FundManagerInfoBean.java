/*
 * Represents a followed manager in list form. equals and hashCode use only id, so hash-based sets
 * and List.contains treat two instances with the same id as one, whatever their other fields hold.
 */
package com.garretro.portfolio.bean;

import java.util.ArrayList;

/**
 * A followed fund manager as the followed list shows it: who and where, since when, the style
 * tags and the recommended return. Two beans of one manager (same id) are equal.
 */
public class FundManagerInfoBean {
    private int id;
    private String name;
    private String fund_company;
    public String avatar_md;
    public String work_seniority;
    public String recommend_percent_display;
    public double recommend_percent_value;
    private ArrayList<TagBean> tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFund_company() {
        return fund_company;
    }

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument returns false. A subclass instance with the same id also counts as
        // equal, because the test uses instanceof.
        return o instanceof FundManagerInfoBean && ((FundManagerInfoBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

/*
 * Holds the sort key for a fund-manager list request; it is null until setSort is called.
 */
package com.garretro.portfolio.ui.adapter;

/**
 * How a fund-manager list is asked for: the sort key (a rate field, "-" for descending), whose
 * value each row shows.
 */
public class FundManagerRequest {
    private String sort;

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }
}

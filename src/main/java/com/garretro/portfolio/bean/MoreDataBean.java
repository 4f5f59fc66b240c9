/*
 * Wraps one page of a generic list reply, where getResults guards against a missing rows array.
 */
package com.garretro.portfolio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list from the server: its rows, its page number (from 1) and the number of pages.
 */
public class MoreDataBean<T> {
    private int current_page;
    private int total_page;
    private List<T> results;

    public int getCurrentPage() {
        return current_page;
    }

    public int getTotalPage() {
        return total_page;
    }

    /** Never null: a reply without rows gives an empty list. */
    public List<T> getResults() {
        // The new list is stored back, so later calls return the same list, and rows a caller adds
        // to it stay in the bean.
        if (results == null) {
            results = new ArrayList<T>();
        }
        return results;
    }
}

/*
 * Wraps a single public int total that is given at construction.
 */
package com.garretro.portfolio.bean;

public class FundOwedCompanyBean {

    public int total;

    public FundOwedCompanyBean(int total) {
        this.total = total;
    }
}

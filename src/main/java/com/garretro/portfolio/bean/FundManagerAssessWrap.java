/*
 * Holds the FundManagerAssess list that FundManagerAssessWrap$$Parcelable writes and reads through
 * the private fund_managers field by name.
 */
package com.garretro.portfolio.bean;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FundManagerAssessWrap {
    private List<FundManagerAssess> fund_managers;

    public List<FundManagerAssess> getFund_managers() {
        return fund_managers;
    }

    public void setFund_managers(List<FundManagerAssess> fund_managers) {
        this.fund_managers = fund_managers;
    }
}

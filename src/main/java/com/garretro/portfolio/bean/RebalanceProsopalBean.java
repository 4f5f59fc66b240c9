package com.garretro.portfolio.bean;

import java.util.ArrayList;

/**
 * Adds rebalance options and a reason to CombinationTradeInfo. The getter hands out the stored
 * list itself.
 */
public class RebalanceProsopalBean extends CombinationTradeInfo {

    private ArrayList<RebalanceTypeBean> rebalance_types;

    private String reason;

    public ArrayList<RebalanceTypeBean> getRebalance_types() {
        return rebalance_types;
    }

    public void setRebalance_types(ArrayList<RebalanceTypeBean> rebalance_types) {
        this.rebalance_types = rebalance_types;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


}

/*
 * Extends CombinationTradeInfo with a rebalance proposal: a reason, two lists of RebalanceTypeBean
 * and a list of FundTradeInfo.
 */
package com.garretro.portfolio.bean;

import java.util.ArrayList;

public class RebalanceProsopalBean extends CombinationTradeInfo {

    /**
     * Kept apart from type_list; the two lists are stored and returned independently, and neither
     * is derived from the other.
     */
    private ArrayList<RebalanceTypeBean> rebalance_types;

    private String reason;
    /** The rebalance options and the fund trades of the proposal, as the rebalance screen reads them. */
    private ArrayList<RebalanceTypeBean> type_list;
    private ArrayList<FundTradeInfo> detail_list;

    /**
     * type_list and detail_list have getters but no setters, so only direct field access can fill
     * them; until then both stay null.
     */
    public ArrayList<RebalanceTypeBean> getType_list() {
        return type_list;
    }

    public ArrayList<FundTradeInfo> getDetail_list() {
        return detail_list;
    }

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

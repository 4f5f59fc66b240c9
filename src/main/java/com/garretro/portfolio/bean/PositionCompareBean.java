/*
 * Pairs a list of positions before a change with a list after it, bound by @SerializedName to the
 * before_positions and after_positions JSON keys. Each entry records shares, worth value, percent
 * and a QuotesBean fund.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionCompareBean {

    @SerializedName("before_positions")
    private List<PositionCompareItem> beforePositions;
    @SerializedName("after_positions")
    private List<PositionCompareItem> afterPositions;

    /**
     * Returns the stored list itself, so a caller's changes show in this bean; it is null when
     * never set.
     */
    public List<PositionCompareItem> getBeforePositions() {
        return beforePositions;
    }

    public void setBeforePositions(List<PositionCompareItem> beforePositions) {
        this.beforePositions = beforePositions;
    }

    public List<PositionCompareItem> getAfterPositions() {
        return afterPositions;
    }

    public void setAfterPositions(List<PositionCompareItem> afterPositions) {
        this.afterPositions = afterPositions;
    }

    public static class PositionCompareItem {

        private float shares;
        private float worth_value;
        private float percent;
        private QuotesBean fund;

        public float getShares() {
            return shares;
        }

        public void setShares(float shares) {
            this.shares = shares;
        }

        public float getWorth_value() {
            return worth_value;
        }

        public void setWorth_value(float worth_value) {
            this.worth_value = worth_value;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public QuotesBean getFund() {
            return fund;
        }

        public void setFund(QuotesBean fund) {
            this.fund = fund;
        }

    }
}

/*
 * Holds one FixInvestmentBean. Both getters return the same reference, so either name reads the
 * same plan.
 */
package com.garretro.portfolio.event;

import com.garretro.portfolio.bean.FixInvestmentBean;

/**
 * Posted when a fixed-investment plan was changed or stopped, carrying the plan as it now is.
 */
public class FixInvestEvent {

    private final FixInvestmentBean bean;

    public FixInvestEvent(FixInvestmentBean bean) {
        this.bean = bean;
    }

    public FixInvestmentBean getBean() {
        return bean;
    }

    /**
     * Returns the same field as getBean.
     */
    public FixInvestmentBean getInvestment() {
        return bean;
    }
}

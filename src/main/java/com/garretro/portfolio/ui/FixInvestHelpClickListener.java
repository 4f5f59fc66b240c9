/*
 * Inherits all behaviour from InvestPlanHelpClickListener and only passes the activity through.
 */
package com.garretro.portfolio.ui;

/**
 * BuyFundActivity's help link in plan mode: the fixed-investment help page.
 */
class FixInvestHelpClickListener extends InvestPlanHelpClickListener {
    FixInvestHelpClickListener(BuyFundActivity activity) {
        super(activity);
    }
}

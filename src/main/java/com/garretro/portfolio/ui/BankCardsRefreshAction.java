package com.garretro.portfolio.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling MyBankCardsActivity's list down loads the bound cards again.
 */
class BankCardsRefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    private final MyBankCardsActivity activity;

    BankCardsRefreshAction(MyBankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBankCards();
    }
}

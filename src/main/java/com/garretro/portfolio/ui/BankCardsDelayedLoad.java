/*
 * Starts the first card load by showing the spinner by hand and then calling loadBankCards;
 * BankCardsLoadCallback hides the spinner when the request ends.
 */
package com.garretro.portfolio.ui;

/**
 * The first load of MyBankCardsActivity's cards, posted after the list is set up.
 */
class BankCardsDelayedLoad implements Runnable {
    private final MyBankCardsActivity activity;

    BankCardsDelayedLoad(MyBankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadBankCards();
    }
}

/*
 * Refills MyBankCardsActivity's bankCards list in place from each load and redraws the adapter; a
 * null answer leaves the list empty.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/**
 * Puts the loaded cards into MyBankCardsActivity's list and stops its refresh spinner, which also
 * stops on a failure.
 */
class BankCardsLoadCallback extends AsyncDataTask<List<MyBankCard>> {
    private final MyBankCardsActivity activity;

    BankCardsLoadCallback(MyBankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(List<MyBankCard> data) {
        // Clearing first means a refresh replaces the cards rather than appending to them.
        activity.bankCards.clear();
        if (data != null) {
            activity.bankCards.addAll(data);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestEnd() {
        // Keeps the base class's end-of-request step before the spinner is hidden.
        super.onRequestEnd();
        activity.refreshLayout.setRefreshing(false);
    }
}

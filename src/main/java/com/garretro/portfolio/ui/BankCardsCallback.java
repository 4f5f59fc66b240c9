/*
 * Replaces the contents of ForgetTradePasswordActivity's bankCards list with the loaded cards and
 * redraws the adapter; a null answer leaves the list empty.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/**
 * Fills ForgetTradePasswordActivity's list with the bound cards.
 */
class BankCardsCallback extends AsyncDataTask<List<MyBankCard>> {
    private final ForgetTradePasswordActivity activity;

    BankCardsCallback(ForgetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(List<MyBankCard> data) {
        // Clearing first keeps a reload from duplicating cards; the same list object is refilled
        // in place.
        activity.bankCards.clear();
        if (data != null) {
            activity.bankCards.addAll(data);
        }
        activity.bankCardAdapter.notifyDataSetChanged();
    }
}

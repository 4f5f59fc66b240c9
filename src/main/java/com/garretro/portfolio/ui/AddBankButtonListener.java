/*
 * Sends taps on the list's add-card row through AddBankClickListener, so the row and the title bar
 * start card binding with the same request code.
 */
package com.garretro.portfolio.ui;

import android.view.View;

/**
 * The add-card row at the end of MyBankCardsActivity's list: opens card binding, as the title
 * bar's add button does.
 */
class AddBankButtonListener implements View.OnClickListener {
    private final MyBankCardsActivity.BankCardAdapter adapter;

    AddBankButtonListener(MyBankCardsActivity.BankCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new AddBankClickListener(adapter.getActivity()).onClick(v);
    }
}

/*
 * Starts BankCardNoActivity for a result tagged with BANK_CARD_NO_REQUEST, so MyBankCardsActivity
 * can recognise the answer and reload its cards.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.view.View;

import com.garretro.portfolio.utils.RequestCode;

/**
 * The title bar's add button of MyBankCardsActivity: opens card binding, whose result reloads the
 * list.
 */
class AddBankClickListener implements View.OnClickListener {
    private final MyBankCardsActivity activity;

    AddBankClickListener(MyBankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enum's ordinal is the request code, so reordering RequestCode changes the number.
        activity.startActivityForResult(new Intent(activity, BankCardNoActivity.class),
                RequestCode.BANK_CARD_NO_REQUEST.ordinal());
    }
}

/*
 * Acts only once an edit is finished: the full new amount text goes to BuyFundActivity for its fee
 * hint, then the submit state is rechecked.
 */
package com.garretro.portfolio.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks each amount typed on BuyFundActivity against the limits and asks its fee.
 */
class AmountTextWatcher implements TextWatcher {
    private final BuyFundActivity activity;

    AmountTextWatcher(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The fee hint comes first and the submit state second; a cleared field passes an empty
        // string to both.
        activity.updateFeeHint(s.toString());
        activity.updateSubmitState();
    }
}

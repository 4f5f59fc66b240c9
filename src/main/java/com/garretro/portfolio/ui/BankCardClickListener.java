/*
 * Turns a tap on ForgetTradePasswordActivity's card list into the card-info step, passing the
 * tapped card's id and a readable label under BANK_CARD_INFO_REQUEST.
 */
package com.garretro.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.utils.RequestCode;

/**
 * Opens the card-info step of ForgetTradePasswordActivity for the tapped card; the screen closes
 * when that step comes back done.
 */
class BankCardClickListener implements AdapterView.OnItemClickListener {
    private final ForgetTradePasswordActivity activity;

    BankCardClickListener(ForgetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankCards directly, so that list must match the rows the adapter shows,
        // with no header rows before them.
        MyBankCard card = activity.bankCards.get(position);
        // The label is formatted from the bank name and the card number tail.
        String label = activity.getString(R.string.blank_card_info,
                card.getBank().getName(), card.getBank_card_no_tail());
        activity.startActivityForResult(BankCardInfoActivity.newIntent(activity, card.getId(), label),
                RequestCode.BANK_CARD_INFO_REQUEST.ordinal());
    }
}

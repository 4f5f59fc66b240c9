/*
 * Maps the dialog's chosen Bank back to one of BuyFundActivity's own card objects by matching ids,
 * then hands that card to the activity.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.ui.widget.ChooseBankCardDialogFragment;

/**
 * The card chosen in BuyFundActivity's chooser; its Bank carries the card's id.
 */
class BankSelectedListener implements ChooseBankCardDialogFragment.OnBankSelectedListener {
    private final BuyFundActivity activity;

    BankSelectedListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankSelected(int type, Bank bank) {
        // Every card with a matching id is selected, and the type argument is ignored; if no id
        // matches, selectBankCard is never called.
        for (MyBankCard card : activity.bankCards) {
            if (card.getId().equals(bank.getId())) {
                activity.selectBankCard(card);
            }
        }
    }
}

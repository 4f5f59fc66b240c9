/*
 * Handles the reply to a plan request sent with a trade password. Success dismisses the password
 * dialog and posts a FixInvestEvent carrying the plan. An error keeps the dialog open for another
 * try.
 */
package com.garretro.portfolio.ui;

import android.content.Context;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.event.FixInvestEvent;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * The stopped (or, on BuyFundActivity, created or revised) plan goes out to the plan screens; a
 * refusal, such as a wrong password, shows in the password dialog.
 */
class PasswordSubmitCallback extends AsyncDataTask<FixInvestmentBean> {
    private final TradePasswordDialogFragment dialog;

    PasswordSubmitCallback(Context activity, TradePasswordDialogFragment dialog, Context context) {
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(FixInvestmentBean plan) {
        dialog.dismiss();
        // A reply without a plan still closes the dialog but posts nothing.
        if (plan != null) {
            EventBus.getInstance().post(new FixInvestEvent(plan));
        }
    }

    @Override
    public boolean onRequestError(BaseException error) {
        dialog.hideProgress();
        // The password is cleared so the user types it again, and the server's message shows in
        // the dialog.
        dialog.clearPassword();
        dialog.showError(error.getMessage());
        return true;
    }
}

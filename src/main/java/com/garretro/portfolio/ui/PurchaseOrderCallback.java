/*
 * Answers the buy order sent with the trade password. On success the dialog closes, the trade's
 * detail opens, and BuyMoreFinishEvent is posted so listeners can close the buy flow. On failure
 * the dialog stays open for another try.
 */
package com.garretro.portfolio.ui;

import android.content.Context;

import com.garretro.portfolio.bean.TradeRecord;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.ui.eventbus.BuyMoreFinishEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * A buy order placed on BuyFundActivity: the trade's detail opens as its result and the buy screen
 * closes; a refusal, such as a wrong password, shows in the password dialog.
 */
class PurchaseOrderCallback extends AsyncDataTask<TradeRecord> {
    private final BuyFundActivity activity;
    private final TradePasswordDialogFragment dialog;
    private final Context context;

    PurchaseOrderCallback(BuyFundActivity activity, TradePasswordDialogFragment dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onSucceed(TradeRecord record) {
        dialog.dismiss();
        // The record's id opens its detail screen, and true is the flag newIntent takes. Context
        // starts the screen.
        context.startActivity(FundTradeDetailInfoActivity.newIntent(context, record.getId(), true));
        EventBus.getInstance().post(new BuyMoreFinishEvent());
    }

    @Override
    public boolean onRequestError(BaseException error) {
        dialog.hideProgress();
        // The typed password is cleared so that the user types it again in full before retrying.
        dialog.clearPassword();
        dialog.showError(error.getMessage());
        // Returning true reports the error as handled here.
        return true;
    }
}

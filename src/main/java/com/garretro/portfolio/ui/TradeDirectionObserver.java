/*
 * Implements RequestListener for the trade-password dialog of a portfolio trade. onRequestStart
 * and onRequestEnd bracket every request with progress shown and then hidden. onReply moves to the
 * trade's detail; onRequestError keeps the user in the dialog to retry.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;

import com.garretro.portfolio.bean.CombinationTradeInfo;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.ui.eventbus.BuyMoreFinishEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * The reply to a portfolio buy, sell or rebalance confirmed with the trade password. The dialog
 * shows progress, and a refusal (such as a wrong password) in place; a trade taken closes the
 * dialog, the screen and the buy screen under it, and opens the trade's detail.
 */
class TradeDirectionObserver implements RequestListener {
    private final TradePasswordDialogFragment dialog;
    private final Activity activity;

    TradeDirectionObserver(TradePasswordDialogFragment dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        dialog.showProgress();
    }

    @Override
    public void onReply(Object result) {
        dialog.dismiss();
        // The reply must be a CombinationTradeInfo; any other type fails the cast. The detail
        // screen opens before this activity finishes, and true is the flag newIntent takes.
        activity.startActivity(CombinationTradeDetaiInfoActivity.newIntent(activity, ((CombinationTradeInfo) result).getId(), true));
        activity.finish();
        // Posted last, so that listeners such as the buy screen close once the detail is already
        // on its way.
        EventBus.getInstance().post(new BuyMoreFinishEvent());
    }

    @Override
    public boolean onRequestError(BaseException error) {
        // Progress is not hidden here; onRequestEnd does that.
        dialog.clearPassword();
        dialog.showError(error.getMessage());
        // Returning true reports the error as handled by the dialog.
        return true;
    }

    @Override
    public void onRequestEnd() {
        dialog.hideProgress();
    }
}

/*
 * Success handler for the plan order submitted with the trade password: it opens
 * FixInvestSuccessActivity, then runs PasswordSubmitCallback's success steps, then posts
 * BuyMoreFinishEvent on the event bus.
 */
package com.garretro.portfolio.ui;

import android.content.Context;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.ui.eventbus.BuyMoreFinishEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.FixInvestSuccessActivity;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * A plan created or revised on BuyFundActivity: told to the plan screens like a stopped plan, and
 * besides the success page opens and the buy screen closes with its result.
 */
class FixInvestOrderCallback extends PasswordSubmitCallback {
    private final BuyFundActivity activity;
    private final Context context;

    FixInvestOrderCallback(BuyFundActivity activity, TradePasswordDialogFragment dialog, Context context) {
        super(activity, dialog, context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSucceed(FixInvestmentBean plan) {
        // The success page gets mode 1 when flowType is 4 and mode 0 otherwise; it is started
        // before super.onSucceed, so it is launched before the buy screen finishes.
        context.startActivity(FixInvestSuccessActivity.createIntent(context, plan, activity.flowType == 4 ? 1 : 0));
        super.onSucceed(plan);
        EventBus.getInstance().post(new BuyMoreFinishEvent());
    }
}

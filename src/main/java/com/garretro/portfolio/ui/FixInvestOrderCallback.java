package com.garretro.portfolio.ui;

import android.content.Context;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.event.FixInvestEvent;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.ui.eventbus.BuyMoreFinishEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.FixInvestSuccessActivity;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * A plan created or revised on BuyFundActivity: the success page opens, the plan screens hear of
 * it, and the buy screen closes with its result; a refusal shows in the password dialog.
 */
class FixInvestOrderCallback extends AsyncDataTask<FixInvestmentBean> {
    private final BuyFundActivity activity;
    private final TradePasswordDialogFragment dialog;
    private final Context context;

    FixInvestOrderCallback(BuyFundActivity activity, TradePasswordDialogFragment dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onSucceed(FixInvestmentBean plan) {
        dialog.dismiss();
        context.startActivity(FixInvestSuccessActivity.createIntent(context, plan, activity.flowType == 4 ? 1 : 0));
        EventBus.getInstance().post(new FixInvestEvent(plan));
        EventBus.getInstance().post(new BuyMoreFinishEvent());
    }

    @Override
    public boolean onRequestError(BaseException error) {
        dialog.hideProgress();
        dialog.clearPassword();
        dialog.showError(error.getMessage());
        return true;
    }
}

package com.garretro.portfolio.ui;

import android.content.Context;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.event.FixInvestEvent;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * The stopped plan of FixInvestPlanDetailActivity goes out to the plan screens; a refusal, such as
 * a wrong password, shows in the password dialog.
 */
class PasswordSubmitCallback extends AsyncDataTask<FixInvestmentBean> {
    private final FixInvestPlanDetailActivity activity;
    private final TradePasswordDialogFragment dialog;
    private final Context context;

    PasswordSubmitCallback(FixInvestPlanDetailActivity activity, TradePasswordDialogFragment dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onSucceed(FixInvestmentBean plan) {
        dialog.dismiss();
        if (plan != null) {
            EventBus.getInstance().post(new FixInvestEvent(plan));
        }
    }

    @Override
    public boolean onRequestError(BaseException error) {
        dialog.hideProgress();
        dialog.clearPassword();
        dialog.showError(error.getMessage());
        return true;
    }
}

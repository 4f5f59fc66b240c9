/*
 * Handler on which BuyFundActivity's fee request runs when a delayed message comes due.
 */
package com.garretro.portfolio.ui;

import android.os.Handler;
import android.os.Message;

/**
 * BuyFundActivity's debounce: a what=0 message asks the fee of its amount (obj, a Double).
 */
class FeeDelayHandler extends Handler {
    private final BuyFundActivity activity;

    FeeDelayHandler(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values and a non-Double obj are ignored, so a message with a null obj does
        // nothing.
        if (msg.what == 0 && msg.obj instanceof Double) {
            activity.requestSellFee((Double) msg.obj);
        }
    }
}

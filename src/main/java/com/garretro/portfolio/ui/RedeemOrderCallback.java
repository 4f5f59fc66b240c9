/*
 * Every step, from closing the dialog to opening the detail and posting the event, is inherited
 * from PurchaseOrderCallback unchanged.
 */
package com.garretro.portfolio.ui;

import android.content.Context;

import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * A buy paid with cash-bao money on BuyFundActivity; answered as a buy order.
 */
class RedeemOrderCallback extends PurchaseOrderCallback {
    RedeemOrderCallback(BuyFundActivity activity, TradePasswordDialogFragment dialog, Context context) {
        super(activity, dialog, context);
    }
}

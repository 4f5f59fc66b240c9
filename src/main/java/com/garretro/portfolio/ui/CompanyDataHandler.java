/*
 * Handler callback for FundCompanyDetialActivity that rebuilds the rows on any message, whatever
 * its what or obj.
 */
package com.garretro.portfolio.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The company page's data messages: each one rebuilds the page's rows.
 */
class CompanyDataHandler implements Handler.Callback {
    private final FundCompanyDetialActivity owner;

    CompanyDataHandler(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.rebuildItems();
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}

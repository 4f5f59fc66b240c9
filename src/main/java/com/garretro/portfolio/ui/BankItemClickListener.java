/*
 * Sends the chosen bank back from ChooseBankActivity as RESULT_OK, wrapped by Parceler under
 * EXTRA_BANK, which BankCardNoActivity unwraps with the same key.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.Bank;

import org.parceler.Parcels;

/**
 * Returns the tapped bank to the caller of ChooseBankActivity, wrapped with Parceler under
 * EXTRA_BANK, and closes the picker.
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {
    static final String EXTRA_BANK = "bank";

    private final ChooseBankActivity activity;

    BankItemClickListener(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's own adapter, so header rows are counted.
        Object item = parent.getItemAtPosition(position);
        // A row that is not a Bank, such as a header returning another object or null, is ignored
        // and the picker stays open.
        if (item instanceof Bank) {
            Intent data = new Intent();
            data.putExtra(EXTRA_BANK, Parcels.wrap((Bank) item));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}

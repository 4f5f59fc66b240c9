/*
 * Checks ChooseBankCardDialogFragment in its two modes. In buy mode it lists Bank objects, shows
 * each card's limit, and reports the tapped card with TYPE_BUY before closing. In sell mode it
 * lists FundShare entries and reports the bank card inside the tapped share. Both tests register a
 * listener before show and idle the main looper so the dialog is built. They then click a row and
 * idle again so the callback and dismissal run.
 */
package com.garretro.portfolio.ui.widget;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FundShare;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseBankCardDialogFragmentTest {

    @Test
    public void tappingACardReturnsItAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Bank> banks = new ArrayList<Bank>();
        Gson gson = new Gson();
        // The first card has single_limit 5000 and single_day_limit "0", and its limit text reads
        // 单笔限额5000元 with no daily part. The second card has no limits.
        banks.add(gson.fromJson("{\"id\":\"1\",\"name\":\"工商银行\",\"bank_card_no_tail\":\"1234\",\"status\":1,"
                + "\"single_limit\":\"5000\",\"single_day_limit\":\"0\"}", Bank.class));
        banks.add(gson.fromJson("{\"id\":\"2\",\"name\":\"招商银行\",\"bank_card_no_tail\":\"5678\",\"status\":1}",
                Bank.class));
        ChooseBankCardDialogFragment dialog = ChooseBankCardDialogFragment.newInstance(banks, "1", false, false, 0);
        // The listener stores the type and the bank in the two slots of got, because a lambda
        // cannot assign to a local variable but can write into an effectively final array.
        final Object[] got = new Object[2];
        dialog.setOnBankSelectedListener((type, bank) -> {
            got[0] = type;
            got[1] = bank;
        });
        dialog.show(activity.getSupportFragmentManager(), ChooseBankCardDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) dialog.getDialog().findViewById(R.id.lv_select_bank_card);
        shadowOf(list).populateItems();
        assertEquals("单笔限额5000元",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_limit_value)).getText().toString());
        // A click on row 1 picks the second card, id "2", even though newInstance was given "1".
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ChooseBankCardDialogFragment.TYPE_BUY, got[0]);
        assertEquals("2", ((Bank) got[1]).getId());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void tappingAShareInSellModeReturnsItsCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<FundShare> shares = new ArrayList<FundShare>();
        Gson gson = new Gson();
        // Only bank_card and shares_enable are set. The listener receives the nested bank_card of
        // the tapped share.
        shares.add(gson.fromJson("{\"bank_card\":{\"id\":\"1\",\"name\":\"工商银行\"},\"shares_enable\":100}", FundShare.class));
        shares.add(gson.fromJson("{\"bank_card\":{\"id\":\"2\",\"name\":\"招商银行\"},\"shares_enable\":200}", FundShare.class));
        ChooseBankCardDialogFragment dialog = ChooseBankCardDialogFragment.newInstance(shares, "1", false);
        final Bank[] got = new Bank[1];
        dialog.setOnBankSelectedListener((type, bank) -> got[0] = bank);
        dialog.show(activity.getSupportFragmentManager(), ChooseBankCardDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) dialog.getDialog().findViewById(R.id.lv_select_bank_card);
        // performItemClick at position 1 goes through the list's item listener rather than a row
        // click, and reports the second share's card.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", got[0].getId());
    }
}

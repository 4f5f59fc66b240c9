/*
 * Checks MyInvestPreiodFragment, which lists the fixed-investment plans passed to newInstance as
 * rows in ll_content, without any server. One plan is built by hand. The test reads its schedule
 * and date labels, then taps the row to open FixInvestPlanDetailActivity with the plan's id.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.ui.FixInvestPlanDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInvestPreiodFragmentTest {

    @Test
    public void listsThePlansOfTheFundAndOpensOne() {
        // period_unit 0 with trade_date 8 is shown as 每月8日, a monthly debit on day 8. With
        // first_date equal to next_date, the date title reads 首次扣款日, the first-debit wording.
        FixInvestmentBean plan = new FixInvestmentBean();
        plan.id = "41";
        plan.amount = 500;
        plan.period_unit = 0;
        plan.trade_date = 8;
        plan.first_date = "2026-12-08";
        plan.next_date = "2026-12-08";
        ArrayList<FixInvestmentBean> plans = new ArrayList<>();
        plans.add(plan);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyInvestPreiodFragment.newInstance(plans)).commitNow();

        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_content);
        assertEquals(1, rows.getChildCount());
        assertEquals("每月8日", ((TextView) rows.findViewById(R.id.tv_fix_date)).getText().toString());
        assertEquals("首次扣款日", ((TextView) rows.findViewById(R.id.tv_title_next_debit_date)).getText().toString());
        // Clicking ll_parent starts the detail screen, carrying the plan's id "41" under
        // EXTRA_ID_INVEST.
        rows.findViewById(R.id.ll_parent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FixInvestPlanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("41", next.getStringExtra("EXTRA_ID_INVEST"));
    }
}

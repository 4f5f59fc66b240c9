/*
 * Starts FixInvestSuccessActivity from the intent that createIntent builds for a weekly plan, then
 * collects the text of every TextView in the window. It checks for the success title, the amount
 * with two decimals, the weekday and the first debit date, then taps complete and checks that the
 * plan list activity is started next. Searching the whole tree keeps the test from depending on
 * which view ids hold each text.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.ui.MyFixInvestPlanListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FixInvestSuccessActivityTest {

    /**
     * Walks the tree depth first and joins every TextView's text, each followed by a bar so that
     * neighbouring texts cannot run together into a false match; other leaves add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void showsTheNewWeeklyPlanAndCompletesToThePlans() {
        FixInvestmentBean plan = new FixInvestmentBean();
        plan.fund = new FixInvestmentBean.FundInfo();
        plan.fund.abbr_name = "测试成长";
        plan.bank_card = new Bank();
        plan.bank_card.setBank_card_no_tail("6688");
        plan.amount = 300;
        // Unit 1 with trade_date 3 is expected to show as every Wednesday, the same text
        // formatFixDate gives in FormatUtilsTest.
        plan.period_unit = 1;
        plan.trade_date = 3;
        plan.first_date = plan.next_date = "2026-12-16";
        Intent intent = FixInvestSuccessActivity.createIntent(RuntimeEnvironment.application, plan, 0);
        FixInvestSuccessActivity activity = Robolectric.buildActivity(FixInvestSuccessActivity.class, intent).setup().get();

        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("定投计划添加成功") && shown.contains("300.00元") && shown.contains("每周三")
                && shown.contains("首次扣款日") && shown.contains("2026-12-16"));
        activity.findViewById(R.id.btn_complete).performClick();
        assertEquals(MyFixInvestPlanListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

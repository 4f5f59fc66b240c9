/*
 * Checks the fund list screen built from a list of entities. Rows show the yearly return with two
 * decimals and a percent sign, or a placeholder string when the return is null. A tag appears only
 * on that null row. Tapping a row starts the fund detail screen with the fund's id. The intent is
 * parcelled and read back first, so the entities must survive the same round trip they would take
 * across processes.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AchivementsEntity;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.SelectStockBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageFundListActivityTest {

    /**
     * Builds a minimal entity. percentYear is a boxed Float so a test can pass null for a fund
     * with no yearly figure. The symbol comes from the id: id 1 gives OF000001.
     */
    private static AchivementsEntity entity(long id, String name, Float percentYear) {
        AchivementsEntity entity = new AchivementsEntity();
        entity.fund = new FundQuoteBean();
        entity.fund.id = id;
        entity.fund.abbrName = name;
        entity.fund.symbol = "OF00000" + id;
        entity.fund.percent_year = percentYear;
        return entity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsYearlyReturnsAndTapOpensTheFund() {
        ArrayList<AchivementsEntity> list = new ArrayList<>();
        list.add(entity(1, "华夏成长", 12.5f));
        list.add(entity(2, "华夏回报", null));
        Intent intent = ManageFundListActivity.createIntent(RuntimeEnvironment.getApplication(), list, "2");
        // As another process receives it, through the Parcelables.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was just written.
        parcel.setDataPosition(0);
        ManageFundListActivity activity = Robolectric.buildActivity(ManageFundListActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View first = recycler.getChildAt(0);
        View second = recycler.getChildAt(1);
        assertEquals("华夏成长", text(first, R.id.tv_fund_name));
        // 12.5f is expected as 12.50%, with exactly two decimals.
        assertEquals("12.50%", text(first, R.id.tv_value_increase));
        assertEquals(View.GONE, first.findViewById(R.id.tv_import_Tag).getVisibility());
        assertEquals(activity.getString(R.string.no_data_index), text(second, R.id.tv_value_increase));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_import_Tag).getVisibility());

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, ((SelectStockBean) next.getSerializableExtra("EXTRA_FUND")).id);
    }
}

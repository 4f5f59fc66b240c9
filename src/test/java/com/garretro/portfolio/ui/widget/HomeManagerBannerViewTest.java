/*
 * Checks that HomeManagerBannerView builds one page per manager in its viewPager field and formats
 * the first manager's recommended return. It checks that tapping a card opens FundManagerActivity
 * with that manager's id, and that calling setData again rebuilds the pages or clears them. Gson
 * parses the managers from JSON, so fields the JSON leaves out stay at their defaults. Each
 * setData is followed by idling the main looper, so work the banner posts has run before anything
 * is asserted.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.ui.FundManagerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeManagerBannerViewTest {

    @Test
    public void showsTheManagersAndATapOpensTheManagersPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeManagerBannerView banner = new HomeManagerBannerView(activity);
        activity.setContentView(banner);
        // Only the first manager has recommend fields; the other two have just an id and a name,
        // so their cards must bind without those fields.
        List<FundManagerBean> managers = new Gson().fromJson("[{\"id\":1,\"name\":\"张伟\",\"recommend_title\":\"稳健成长\","
                + "\"recommend_percent_display\":\"近一年收益\",\"recommend_percent_value\":\"23.456\"},"
                + "{\"id\":2,\"name\":\"李娜\"},{\"id\":3,\"name\":\"王强\"}]", new TypeToken<List<FundManagerBean>>() {
        }.getType());
        banner.setData(managers);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the position modulo the three managers is checked, so any starting item that maps
        // to the first manager passes.
        assertEquals(0, banner.viewPager.getCurrentItem() % 3);
        assertEquals(3, banner.viewPager.getChildCount());
        View first = null;
        // The pager's child order need not follow data order, so the first manager's card is found
        // by its name.
        for (int i = 0; i < banner.viewPager.getChildCount(); i++) {
            View card = banner.viewPager.getChildAt(i);
            if ("张伟".equals(((TextView) card.findViewById(R.id.tv_name_manager)).getText().toString())) {
                first = card;
            }
        }
        // The value 23.456 is shown rounded to two places with a percent sign.
        assertEquals("23.46%", ((TextView) first.findViewById(R.id.tv_rate_display)).getText().toString());
        assertEquals("近一年收益", ((TextView) first.findViewById(R.id.tv_peroid_display)).getText().toString());

        first.findViewById(R.id.ll_top_part).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundManagerActivity.class.getName(), started.getComponent().getClassName());
        // The id reaches the extra as a string, not as an int.
        assertEquals("1", started.getStringExtra("EXTRA_MANAGER_ID"));
    }

    @Test
    public void refreshedManagersReplaceTheCardsAndNoManagersEmptyTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeManagerBannerView banner = new HomeManagerBannerView(activity);
        activity.setContentView(banner);
        Type type = new TypeToken<List<FundManagerBean>>() {
        }.getType();
        banner.setData(new Gson().fromJson("[{\"id\":1,\"name\":\"张伟\"},{\"id\":2,\"name\":\"李娜\"},{\"id\":3,\"name\":\"王强\"}]", type));
        shadowOf(Looper.getMainLooper()).idle();
        banner.setData(new Gson().fromJson("[{\"id\":4,\"name\":\"赵敏\"},{\"id\":5,\"name\":\"钱进\"},{\"id\":6,\"name\":\"孙立\"}]", type));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, banner.viewPager.getChildCount());
        // Only the new names may appear, so no card from the first list can be left showing its
        // old text.
        for (int i = 0; i < 3; i++) {
            String name = ((TextView) banner.viewPager.getChildAt(i).findViewById(R.id.tv_name_manager)).getText().toString();
            assertTrue(name, Arrays.asList("赵敏", "钱进", "孙立").contains(name));
        }

        // A null list counts as no managers and removes every page.
        banner.setData(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.viewPager.getChildCount());
    }
}

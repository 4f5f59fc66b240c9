/*
 * Opens the manager category screen from a category parsed with Gson from a fixed JSON string. It
 * checks the header texts, the notes row, the manager rows with their tags, and the three ways
 * out: tapping a manager, the share button and the notes link. Each test starts a fresh activity
 * made visible so the list lays out its children. The fixed screen-size qualifier keeps that
 * layout, and so which rows exist, the same on every run.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.ManagerCategoryBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pulltozoomview.PullToZoomListViewEx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ManagerCategoryDetailActivityTest {

    /** The category as the recommend list hands it on: no cover image, a related topic, two managers. */
    private static final String CATEGORY = "{\"id\":\"7\",\"title\":\"长跑健将\",\"subtitle\":\"穿越牛熊的老将\","
            + "\"description\":\"任职超过八年的基金经理\",\"footnote\":\"数据截至上一交易日\",\"related_status\":\"12\","
            + "\"managers\":[{\"id\":31,\"name\":\"张伟\",\"fund_company\":\"华夏基金\",\"work_seniority\":\"8年\","
            + "\"recommend_percent_value\":\"23.561\",\"tags\":[{\"name\":\"价值投资\"}]},"
            + "{\"id\":32,\"name\":\"王强\",\"work_seniority\":\"11年\"}]}";

    private ManagerCategoryDetailActivity start() {
        // Parsing through Gson fills the bean exactly as the JSON field names map. That includes
        // the second manager, whose fund_company is missing.
        ManagerCategoryBean category = new Gson().fromJson(CATEGORY, ManagerCategoryBean.class);
        Intent intent = ManagerCategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), category);
        // visible() attaches the window so the ListView lays out and creates its child rows, which
        // the getChildAt lookups below depend on.
        return Robolectric.buildActivity(ManagerCategoryDetailActivity.class, intent).setup().visible().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCategoryAndATapOnAManagerOpensHisPage() {
        ManagerCategoryDetailActivity activity = start();
        // The rows live in the inner ListView of the pull-to-zoom view, not in the outer view.
        ListView list = ((PullToZoomListViewEx) activity.findViewById(R.id.lv_list_managers)).getPullRootView();

        assertEquals("长跑健将", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("穿越牛熊的老将", text(activity.getWindow().getDecorView(), R.id.tv_subtitle));
        // Child 1 is the notes row. Managers start at child 2, so the second manager is child 3.
        View notes = list.getChildAt(1);
        assertEquals("任职超过八年的基金经理", text(notes, R.id.tv_commern_recent));
        assertEquals("数据截至上一交易日", text(notes, R.id.tv_sign_manager));
        View firstManager = list.getChildAt(2);
        assertEquals("张伟", text(firstManager, R.id.tv_name_manager));
        assertEquals(activity.getString(R.string.blank_work_time, "华夏基金", "8年"), text(firstManager, R.id.tv_desc_manager));
        ViewGroup tags = (ViewGroup) firstManager.findViewById(R.id.ll_container_tags);
        assertEquals("价值投资", ((TextView) tags.getChildAt(0)).getText().toString());
        // For the manager without fund_company, the expected text is formatted with an empty
        // string in that slot.
        assertEquals(activity.getString(R.string.blank_work_time, "", "11年"), text(list.getChildAt(3), R.id.tv_desc_manager));

        // Clicks position 3, which is the second manager (JSON id 32). The started intent must
        // carry that id.
        list.performItemClick(list.getChildAt(3), 3, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundManagerActivity.class.getName(), next.getComponent().getClassName());
        // The numeric JSON id 32 arrives as the string extra "32".
        assertEquals("32", next.getStringExtra("EXTRA_MANAGER_ID"));
    }

    /** A category without a cover image still shares: its share page's link goes to the chooser. */
    @Test
    public void shareHandsTheCategoryLinkOn() {
        ManagerCategoryDetailActivity activity = start();
        activity.findViewById(R.id.tv_right_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, and the actual send intent is nested under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("长跑健将背后的基金经理", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the link is checked, because only that path part follows from the
        // category id 7. The full text is the failure message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/manager/category/7/"));
    }

    /** The notes row's link opens the related topic's page. */
    @Test
    public void theNotesLinkOpensTheRelatedTopic() {
        ManagerCategoryDetailActivity activity = start();
        activity.findViewById(R.id.tv_to_detail).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // 12 is the category's related_status, so the topic link follows that field, not the
        // category id 7.
        assertTrue(next.getStringExtra("key_uri").endsWith("/topics/12/"));
    }
}

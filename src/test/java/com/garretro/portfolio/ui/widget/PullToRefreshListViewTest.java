/*
 * Checks auto load-more in PullToRefreshListView. Bringing the last of 40 rows into view calls the
 * load listener once, later layouts do not call it again while that load is pending, and
 * onLoadMoreComplete lets the next layout call it again. Each step lays the list out afresh at 480
 * by 800 so that it updates which rows are visible.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private static void layout(View view) {
        // requestLayout first marks the view as needing layout, so the measure and layout that
        // follow are not skipped as unchanged.
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilTheLoadCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView listView = new PullToRefreshListView(activity);
        activity.setContentView(listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        final int[] loads = {0};
        listView.setOnLoadListener(new PullToRefreshListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);

        layout(listView);
        // The first layout shows only the top rows, so no load has been asked for yet.
        assertEquals(0, loads[0]);

        listView.setSelection(rows.size() - 1);
        layout(listView);
        assertEquals(1, loads[0]);
        layout(listView);
        assertEquals(1, loads[0]);

        listView.onLoadMoreComplete();
        layout(listView);
        assertEquals(2, loads[0]);
    }
}

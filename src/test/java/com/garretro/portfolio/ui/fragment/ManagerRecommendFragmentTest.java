/*
 * Checks ManagerRecommendFragment, a list of manager categories loaded from the categories
 * endpoint. One test reads a row and follows a tap into ManagerCategoryDetailActivity, which
 * receives the chosen category as a serializable extra. Another serves 25 categories to show that
 * the first load holds 20 and onLoadMore appends the other 5. The last covers an empty reply.
 * start serves the given JSON and hosts the fragment with commitNow, and stopServer shuts the
 * server after each test.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.ManagerCategoryBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagerRecommendFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    private ManagerRecommendFragment start(String categories) throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/categories/", categories);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerRecommendFragment fragment = new ManagerRecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listsTheCategoriesAndATapOpensTheCategoryScreen() throws Exception {
        ManagerRecommendFragment fragment = start("{\"results\":[{\"id\":\"1\",\"title\":\"长跑健将\",\"subtitle\":\"穿越牛熊\"},"
                + "{\"id\":\"2\",\"title\":\"成长猎手\"}]}");
        // Waits for both rows and for the refresh to end, so the assertions read a settled list.
        TestServer.waitUntil(() -> fragment.listView.getChildCount() >= 2 && !fragment.refreshLayout.isRefreshing());

        View row = fragment.listView.getChildAt(1);
        assertEquals("成长猎手", ((TextView) row.findViewById(R.id.tv_main_title)).getText().toString());
        // The second category has no subtitle in the reply, so its subtitle view is removed with
        // GONE rather than left blank.
        assertEquals(View.GONE, row.findViewById(R.id.tv_sub_title).getVisibility());
        // A click at position 1 passes that row's bean to the opened screen. Its id "2" shows the
        // second category was taken.
        fragment.listView.performItemClick(row, 1, 0);

        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.garretro.portfolio.ui.ManagerCategoryDetailActivity", intent.getComponent().getClassName());
        assertEquals("2", ((ManagerCategoryBean) intent.getSerializableExtra("EXTRA_DATA")).getId());
    }

    /** LoadMoreListFragment: load-more asks for the next page. */
    @Test
    public void loadMoreAppendsPageTwo() throws Exception {
        // Builds 25 categories with ids "1" to "25" and titles 分类1 to 分类25, with a comma before
        // every entry after the first.
        StringBuilder rows = new StringBuilder("{\"results\":[");
        for (int i = 1; i <= 25; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"分类").append(i).append("\"}");
        }
        ManagerRecommendFragment fragment = start(rows + "]}");
        // The first page stops at 20 of the 25 served rows. onLoadMore fetches the rest, so index
        // 20 holds the 21st category, 分类21.
        TestServer.waitUntil(() -> fragment.categories.size() == 20);

        fragment.onLoadMore();
        TestServer.waitUntil(() -> fragment.categories.size() == 25);
        assertEquals("分类21", fragment.categories.get(20).getTitle());
    }

    /** LoadMoreListFragment: an empty first page shows the empty text in place of the list. */
    @Test
    public void anEmptyReplyShowsTheEmptyText() throws Exception {
        // isShown is awaited because the empty view only becomes visible once the empty reply has
        // been handled.
        ManagerRecommendFragment fragment = start("{\"results\":[]}");
        TestServer.waitUntil(() -> fragment.emptyView.isShown());
        assertEquals("暂无数据", fragment.emptyView.getText().toString());
        assertEquals(View.GONE, fragment.listView.getVisibility());
    }
}

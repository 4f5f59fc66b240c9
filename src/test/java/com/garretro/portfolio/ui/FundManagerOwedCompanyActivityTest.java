/*
 * A Robolectric test covers the paged list of a company's fund managers. The first test serves 25
 * managers and expects a first page of 20, a title built from the company name, and a rate
 * formatted with two decimals and a percent sign. A load more click must then bring the total to
 * 25. The second test stops the stub server after the first load and calls loadFirstPage directly
 * with the spinner on. It expects loading to clear and the spinner to stop even though the request
 * fails.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FundManagerOwedCompanyActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void managersArePaged() throws Exception {
        StringBuilder managers = new StringBuilder();
        // Manager i gets index_rate_all i * 1.5, so manager 2, at adapter position 1, has 3.0.
        for (int i = 1; i <= 25; i++) {
            managers.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"经理").append(i)
                    .append("\",\"fund_company\":\"测试基金\",\"index_rate_all\":").append(i * 1.5).append('}');
        }
        server = TestServer.start(data.getRoot(), "/api/v1/fund_companies/7/manager_pages/", "{\"results\":[" + managers + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundManagerOwedCompanyActivity.class)
                .putExtra("company_id", "7").putExtra("company_name", "测试基金");
        FundManagerOwedCompanyActivity activity = Robolectric.buildActivity(FundManagerOwedCompanyActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // fundManagers is the activity's own list, and 20 of the 25 served managers make up the
        // first page.
        TestServer.waitUntil(() -> activity.fundManagers.size() == 20);
        assertEquals("测试基金的基金经理", activity.getTitle().toString());
        TextView rate = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_manager_rate);
        // 3.0 is expected to show as "3.00%".
        assertEquals("3.00%", rate.getText().toString());

        list.findViewById(R.id.ll_load_more).performClick();
        TestServer.waitUntil(() -> activity.fundManagers.size() == 25);
        // After load more the 25th manager is at position 24, so the second page is appended after
        // the first.
        assertEquals("经理25", ((FundManagerBean) list.getAdapter().getItem(24)).name);
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_companies/7/manager_pages/", "{\"results\":[{\"id\":1,\"name\":\"经理1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundManagerOwedCompanyActivity.class).putExtra("company_id", "7");
        FundManagerOwedCompanyActivity activity = Robolectric.buildActivity(FundManagerOwedCompanyActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> activity.fundManagers.size() == 1);
        // Stopping the server here makes the refresh below fail.
        StubServer.stop(server);

        // A pull to refresh: the spinner turns and the first page is asked for again.
        activity.swipeRefresh.setRefreshing(true);
        // loadFirstPage is called directly, with the spinner already on as a pull to refresh would
        // leave it.
        activity.loadFirstPage();
        // loading clearing is the sign that the failed request has been handled.
        TestServer.waitUntil(() -> !activity.loading);
        assertFalse(activity.swipeRefresh.isRefreshing());
    }
}

/*
 * A Robolectric test covers the fund company page, whose single ListView mixes a summary, fund
 * manager rows and fund rows. The count helper tallies adapter items by class. rowText renders one
 * adapter row without layout and joins all its TextViews, so assertions can match text anywhere in
 * that row. The first test serves 23 funds and expects a first page of 20, then all 23 after load
 * more, at which point load more is hidden. The second test checks that a money fund's year yield
 * is coloured by its own sign rather than by the negative monthly change.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.RecommendFundSpecialFundManagerBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.utils.ColorUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FundCompanyDetialActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Counts adapter items that are instances of the given class; a subclass counts too. It
     * returns 0 for an empty adapter.
     */
    private static int count(ListAdapter adapter, Class<?> type) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            n += type.isInstance(adapter.getItem(i)) ? 1 : 0;
        }
        return n;
    }

    /** Text of the row at position, as the list binds it. */
    private static String rowText(ListView list, int position) {
        // With a null convertView the adapter inflates and binds a fresh row, so rows outside the
        // visible area can still be read.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        collect(row, text);
        return text.toString();
    }

    /**
     * Walks depth-first and adds each TextView's text followed by a space; views that are neither
     * TextViews nor ViewGroups add nothing.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void showsSummaryManagersAndFundsAndLoadsMore() throws Exception {
        StringBuilder funds = new StringBuilder();
        // Builds 23 funds with ids 1 to 23: 12 with symbol_stype 300 and 11 with 302, and all with
        // discount_rate_buy 0.4.
        for (int i = 1; i <= 23; i++) {
            funds.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"abbrName\":\"基金").append(i)
                    .append("\",\"code\":\"00000").append(i).append("\",\"symbol_stype\":").append(i <= 12 ? 300 : 302)
                    .append(",\"allow_trade\":true,\"allow_buy\":true,\"discount_rate_buy\":0.4}");
        }
        // The summary gives fund_total 23 and a count of 12 for type 300, which the rows below are
        // expected to echo.
        server = TestServer.start(data.getRoot(),
                "/api/v1/fund_companies/7/", "{\"id\":7,\"cname\":\"测试基金公司\",\"build_date\":\"1998-04-09\",\"fund_total\":23,"
                        + "\"fund_manager_total\":2,\"assets_total\":12.5,\"symbol_stype_count\":[{\"symbol_stype\":300,\"count\":12}]}",
                "/api/v1/fund_companies/7/managers/", "[{\"id\":1,\"name\":\"张伟\"},{\"id\":2,\"name\":\"李娜\"}]",
                "/api/v1/fund_companies/7/funds/", "{\"results\":[" + funds + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundCompanyDetialActivity.class).putExtra("company_id", "7");
        FundCompanyDetialActivity activity = Robolectric.buildActivity(FundCompanyDetialActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The first page is expected to hold 20 of the 23 funds; the managers appear as one
        // RecommendFundSpecialFundManagerBean item, not one item per manager.
        TestServer.waitUntil(() -> count(list.getAdapter(), FundPriceBean.class) == 20
                && count(list.getAdapter(), RecommendFundSpecialFundManagerBean.class) == 1);

        assertTrue(rowText(list, 0).contains("测试基金公司"));
        assertTrue(rowText(list, 0).contains("23只"));
        // Positions 0 to 3 hold the summary, a row that is not checked here, the managers and the
        // funds header. Fund rows start at position 4.
        assertTrue(rowText(list, 2).contains("张伟"));
        assertTrue(rowText(list, 3).contains("(共23只)"));
        String first = rowText(list, 4);
        // The first fund row is expected to include its type heading with the count of 12 for
        // symbol_stype 300; a discount_rate_buy of 0.4 is shown as "费率4折".
        assertTrue(first, first.contains("股票型") && first.contains("(共12只)") && first.contains("基金1") && first.contains("费率4折"));

        // Only the ListView's subtree is searched, which suggests the load more control sits in
        // the list, for example as a footer.
        list.findViewById(R.id.ll_load_more).performClick();
        TestServer.waitUntil(() -> count(list.getAdapter(), FundPriceBean.class) == 23);
        assertEquals(View.GONE, list.findViewById(R.id.ll_load_more).getVisibility());
        // Fund 23 is the 23rd fund row, so it sits at position 4 + 22 = 26 once the second page
        // has been added.
        assertTrue(rowText(list, 4 + 22).contains("基金23"));
    }

    @Test
    public void aMoneyFundsYearYieldTakesTheColourOfItsOwnSign() throws Exception {
        // A single money fund with a negative percent_month (-1.13) and a positive year_yld
        // (3.25), so the two possible sources of the colour have different signs.
        server = TestServer.start(data.getRoot(), "/api/v1/fund_companies/7/", "{\"id\":7,\"cname\":\"测试基金公司\"}",
                "/api/v1/fund_companies/7/managers/", "[]",
                "/api/v1/fund_companies/7/funds/", "{\"results\":[{\"id\":1,\"abbrName\":\"货币A\",\"symbol_stype\":306,"
                        + "\"percent_month\":-1.13,\"year_yld\":3.25}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundCompanyDetialActivity.class).putExtra("company_id", "7");
        FundCompanyDetialActivity activity = Robolectric.buildActivity(FundCompanyDetialActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestServer.waitUntil(() -> count(list.getAdapter(), FundPriceBean.class) == 1);
        int position = 0;
        // Skips the summary and header items to reach the first FundPriceBean; the wait above
        // makes sure one exists, so the loop ends.
        while (!(list.getAdapter().getItem(position) instanceof FundPriceBean)) {
            position++;
        }
        TextView yield = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_index);

        assertEquals("3.25", yield.getText().toString());
        // The expected colour comes from ColorUtils for +3.25, not from the -1.13 monthly figure.
        assertEquals(ColorUtils.getPercentColor(3.25f), yield.getCurrentTextColor());
    }
}

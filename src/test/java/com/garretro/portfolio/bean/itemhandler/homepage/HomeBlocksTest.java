/*
 * Builds the home page's blocks from JSON parsed with Gson: ad rows, a fund manager card, a fund
 * grid, portfolio cards and a safety sign. It stacks them in a vertical LinearLayout inside a
 * ScrollView, makes that the activity's content, idles the main looper and draws the whole tree
 * into a bitmap, so binding, layout and drawing all run under native graphics. The assertions then
 * read the bound texts and colours. Clicks on each block are checked, in order, against the intent
 * the activity records as started next.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.bean.FundCombinationBean;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.ui.CombinationDetailActivity;
import com.garretro.portfolio.ui.FundDetailActivity;
import com.garretro.portfolio.ui.FundManagerActivity;
import com.garretro.portfolio.ui.WebActivity;
import com.garretro.portfolio.ui.widget.HomeManagerBaseLayout;
import com.garretro.portfolio.ui.widget.HomePortfolioBaseLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's blocks, laid out and drawn on one page with made-up data, as the home page hosts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeBlocksTest {

    /**
     * Lets test data use single quotes inside Java string literals: every apostrophe becomes a
     * double quote before Gson parses, so no value in the data may itself contain an apostrophe.
     */
    private static <T> T json(String json, java.lang.reflect.Type type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /**
     * Looks the id up in the view's subtree and reads its text; it throws ClassCastException if
     * the view is not a TextView, and NullPointerException if the id is absent.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void blocksShowTheirDataAndTapsOpenTheirPages() {
        // A bare Activity, set up through its lifecycle, is the context of every block, so the
        // intents their clicks start are recorded on this activity's shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBrandView brand = new HomeBrandView(activity);
        // The orientation is set before setData; the test expects one row per pair of ads, and the
        // third ad has no redirect_url or description.
        brand.setOrientation(LinearLayout.VERTICAL);
        brand.setData(json("{'ads':[{'title':'新手专享','description':'首购费率1折','redirect_url':'http://ad/new'},"
                + "{'title':'定投','description':'每月500元起','redirect_url':'http://ad/plan'},{'title':'宝类理财'}]}", AdBean.class));
        // The manager card takes its bean in the constructor. The win rate is a string and the
        // index rate a number, and both are expected with two decimals and a percent sign: 66.667
        // becomes 66.67%, and 12.5 becomes 12.50%.
        HomeFundManagerView manager = new HomeFundManagerView(activity, json("{'id':5,'name':'张伟','recommend_title':"
                + "'华夏基金 从业8年','index_rate_six_month':12.5,'win_rate_six_month':'66.667'}", FundManagerBean.class));
        // TypeToken keeps the ArrayList element type for Gson. The second fund has only a name and
        // a negative rate, which must keep its sign: -3.456 becomes -3.46%.
        ArrayList<FundPriceBean> funds = json("[{'id':7,'abbrName':'稳健债A','recommend_percent_display':'近一年收益',"
                + "'recommend_percent_value':8.1,'recommend_title':'债市优选','recommend_desc':'低波动'},{'id':8,'abbrName':"
                + "'成长股B','recommend_percent_value':-3.456}]", new TypeToken<ArrayList<FundPriceBean>>() {
        }.getType());
        HomeFundsView fundsView = new HomeFundsView(activity, funds);
        // The manager card and the portfolio list are placed inside HomeManagerBaseLayout and
        // HomePortfolioBaseLayout, so they are measured and drawn within them.
        HomeManagerBaseLayout managerBase = new HomeManagerBaseLayout(activity);
        managerBase.addView(manager);
        HomeFundPortfolioView portfolios = new HomeFundPortfolioView(activity);
        portfolios.setOrientation(LinearLayout.VERTICAL);
        // Four portfolios are given and the test expects cards for only the first three. The first
        // has investmentRisk 102, which the assertions tie to the orange rate colour. Ids are
        // strings here and come back unchanged as the combination_id extra.
        portfolios.setData(json("[{'id':'31','name':'稳稳的幸福','recommend_title':'股债平衡','investmentRisk':102,"
                + "'recommend_percent_value':15.678,'recommend_percent_display':'近一年收益'},{'id':'32','name':'进取成长',"
                + "'investmentRisk':100},{'id':'33','name':'货币增强'},{'id':'34','name':'第四个'}]",
                new TypeToken<List<FundCombinationBean>>() {
                }.getType()));
        HomePortfolioBaseLayout portfolioBase = new HomePortfolioBaseLayout(activity);
        portfolioBase.addView(portfolios);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(brand);
        page.addView(managerBase);
        page.addView(fundsView);
        page.addView(portfolioBase);
        // SafeSignView is given no data; its click is expected to open a WebActivity whose key_uri
        // ends in /safe/.
        page.addView(new SafeSignView(activity));
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(page);
        activity.setContentView(scroll);
        // Idling runs the pending layout pass. Without it, getWidth and getHeight below are zero
        // and createBitmap would throw IllegalArgumentException.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = Bitmap.createBitmap(scroll.getWidth(), scroll.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a real ARGB_8888 bitmap under NATIVE graphics runs every block's drawing
        // code, so an exception there fails the test.
        scroll.draw(new Canvas(shot));

        // Three ads make two rows; the second row's right half stays empty.
        assertEquals(2, brand.getChildCount());
        // Row 0 holds the first and second ads, so its right side shows the second ad's
        // description.
        assertEquals("每月500元起", text(brand.getChildAt(0), R.id.tv_content_right));
        // Row 1's right title is empty because there is no fourth ad.
        assertEquals("", text(brand.getChildAt(1), R.id.tv_title_right));
        assertEquals("66.67%", text(manager, R.id.tv_week_win_rate));
        assertEquals("12.50%", text(manager, R.id.tv_week_profit_rate));
        // The grid has children only because layout ran above, since a GridView creates its item
        // views while laying out.
        GridView grid = (GridView) fundsView.findViewById(R.id.gv_fund);
        assertEquals(2, grid.getChildCount());
        assertEquals("-3.46%", text(grid.getChildAt(1), R.id.tv_profit_rate));
        // Only the first fund sets recommend_title.
        assertEquals("债市优选", text(grid.getChildAt(0), R.id.tv_recommend_title));

        // At most three portfolios; the high-risk one is drawn in orange.
        assertEquals(3, portfolios.getChildCount());
        // 15.678 is rounded to two decimals: 15.68%.
        assertEquals("15.68%", text(portfolios.getChildAt(0), R.id.tv_rate));
        // The expected colour is read from resources, so the check follows R.color.theme_orange
        // rather than a fixed value.
        assertEquals(activity.getResources().getColor(R.color.theme_orange),
                ((TextView) portfolios.getChildAt(0).findViewById(R.id.tv_rate)).getCurrentTextColor());

        // Clicking row 0's right half opens the second ad, so key_uri carries that ad's
        // redirect_url.
        brand.getChildAt(0).findViewById(R.id.ll_parent_right).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent from its own click.
        assertEquals("http://ad/plan", shadowOf(activity).getNextStartedActivity().getStringExtra("key_uri"));
        manager.findViewById(R.id.rootView).performClick();
        Intent managerPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundManagerActivity.class.getName(), managerPage.getComponent().getClassName());
        // The numeric manager id 5 is sent as the string "5".
        assertEquals("5", managerPage.getStringExtra("EXTRA_MANAGER_ID"));
        grid.getChildAt(1).findViewById(R.id.rootView).performClick();
        Intent fundPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundDetailActivity.class.getName(), fundPage.getComponent().getClassName());
        // The fund goes out as a Serializable SelectStockBean, and the cast fails if the extra has
        // another type; only abbrName is compared.
        assertEquals("成长股B", ((SelectStockBean) fundPage.getSerializableExtra("EXTRA_FUND")).abbrName);
        // Here the portfolio card itself takes the click, unlike the other blocks, whose inner
        // root views are clicked.
        portfolios.getChildAt(1).performClick();
        Intent portfolioPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CombinationDetailActivity.class.getName(), portfolioPage.getComponent().getClassName());
        assertEquals("32", portfolioPage.getStringExtra("combination_id"));
        // findViewById returns the first match in tree order, so this reaches the safety sign only
        // while no earlier block has a view with the id R.id.root.
        page.findViewById(R.id.root).performClick();
        Intent safe = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), safe.getComponent().getClassName());
        // Only the suffix is checked, so the test does not depend on the base URL.
        assertTrue(safe.getStringExtra("key_uri").endsWith("/safe/"));
    }
}

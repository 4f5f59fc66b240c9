/*
 * Binds discovery and home page rows through one FundManagerAdapter the way a ListView does, with
 * items built from single-quoted JSON literals, and checks what each row shows and which screen a
 * tap starts. row() attaches each bound view as the activity's content and idles the main looper
 * before it is read. tappedUrl reads the next started intent, so every tap is checked right after
 * it happens. The last test rebinds one banner view with new ad lists.
 */
package com.garretro.portfolio.bean.itemhandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;
import com.garretro.adapter.base.FundManagerAdapter;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.bean.FundCombinationBean;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.NavIconBean;
import com.garretro.portfolio.bean.RecommendFundSpecialFinancingBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.bean.itemhandler.fundspecial.FundsBannerHandler;
import com.garretro.portfolio.bean.itemhandler.fundspecial.FundsNavIconHandler;
import com.garretro.portfolio.bean.itemhandler.fundspecial.FundsRecommendHandler;
import com.garretro.portfolio.bean.itemhandler.fundspecial.FundsSpecialFinancingsHandler;
import com.garretro.portfolio.bean.itemhandler.homepage.RecommendFundPortfolioHandler;
import com.garretro.portfolio.ui.CombinationDetailActivity;
import com.garretro.portfolio.ui.FundDetailActivity;
import com.garretro.portfolio.ui.WebActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery page's and home page's rows, bound through the multi-type adapter as a list binds them. */
@RunWith(RobolectricTestRunner.class)
public class RowHandlersTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity, list, items and
     * adapter.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView list = new ListView(activity);
    private final List<Object> items = new ArrayList<>();
    /**
     * ads() accepts NavIconBean as an AdBean subclass, yet it is registered by its own class to
     * get its own handler; the other handlers are found by the type they declare.
     */
    private final FundManagerAdapter adapter = new FundManagerAdapter(activity, items)
            .registerHandler(AdBean.class, new FundsBannerHandler(activity, null))
            .registerHandler(NavIconBean.class, new FundsNavIconHandler(activity))
            .addHandler(new FundsRecommendHandler(activity))
            .addHandler(new FundsSpecialFinancingsHandler(activity))
            .addHandler(new RecommendFundPortfolioHandler(activity));

    private static <T> T json(String json, Class<T> type) {
        // Single quotes are swapped for double quotes before Gson parses, so the literals need no
        // escaping; every apostrophe in a value is swapped too.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    private static AdBean ads(Class<? extends AdBean> type, String... images) {
        StringBuilder ads = new StringBuilder();
        for (String image : images) {
            ads.append(ads.length() == 0 ? "" : ",").append("{'title':'广告").append(image).append("','image':'http://img/")
                    .append(image).append(".png','display_time':3,'redirect_url':'http://ad/").append(image).append("'}");
        }
        return json("{'ads':[" + ads + "]}", type);
    }

    private View row(int position) {
        View row = adapter.getView(position, null, list);
        // Setting the row as content attaches it and lays it out, and idling runs the work it
        // posted.
        activity.setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String tappedUrl(View view) {
        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Every link tap in these rows must open WebActivity, and the link comes back as the
        // key_uri extra.
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("key_uri");
    }

    private static List<String> slides(View banner) {
        InfiniteViewPager pager = (InfiniteViewPager) banner.findViewById(R.id.daimajia_slider_viewpager);
        // The pager's adapter wraps the real one, so the real adapter is read to count each slide
        // once.
        SliderAdapter slides = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < slides.getCount(); i++) {
            urls.add(slides.getSliderView(i).getUrl());
        }
        return urls;
    }

    @Test
    public void rowsShowTheirItemsAndATapOpensThePage() {
        items.add(ads(AdBean.class, "a", "b"));
        items.add(ads(NavIconBean.class, "n1", "n2"));
        items.add(json("{'id':7,'symbol':'000007','abbrName':'稳健债A','recommend_percent_display':'近一年收益',"
                + "'recommend_percent_value':12.345,'recommend_desc':'低风险, 债券,,高评级'}", FundPriceBean.class));
        items.add(json("{'id':8,'abbrName':'成长股B','recommend_title':'新发基金','recommend_desc':'股票'}", FundPriceBean.class));
        items.add(json("{'id':21,'recommend_title':'养老专题','recommend_desc':'稳健, 长期持有 ,养老,定投'}",
                RecommendFundSpecialFinancingBean.class));
        items.add(json("{'id':22,'recommend_title':'教育专题','recommend_desc':'教育'}", RecommendFundSpecialFinancingBean.class));
        items.add(json("{'id':'31','name':'稳稳的幸福','cumulative':15.678,'recommend_title':'股债平衡',"
                + "'amount_min_buy':1000.9}", FundCombinationBean.class));
        items.add(json("{'id':'32','name':'进取成长','cumulative':-2.5}", FundCombinationBean.class));

        View banner = row(0);
        assertEquals(Arrays.asList("http://img/a.png", "http://img/b.png"), slides(banner));
        InfiniteViewPager pager = (InfiniteViewPager) banner.findViewById(R.id.daimajia_slider_viewpager);
        View slide = pager.getChildAt(0);
        String title = text(slide, R.id.description);
        // The first child shown may be any slide, so its name is recovered from its title by
        // dropping the two-character prefix, e.g. a from the title of ad a.
        assertEquals("http://ad/" + title.substring(2), tappedUrl(slide));

        ViewGroup icons = (ViewGroup) row(1).findViewById(R.id.ll_nav_icons);
        // Icons sit in ll_nav_icons in list order, so child 1 is the n2 ad.
        assertEquals("广告n2", text(icons.getChildAt(1), R.id.tv_subject));
        assertEquals("http://ad/n2", tappedUrl(icons.getChildAt(1)));

        View fund = row(2);
        // recommend_percent_value 12.345 is shown rounded to two decimals with a percent sign.
        assertEquals("12.35%", text(fund, R.id.tv_profit_rate));
        assertEquals("近一年收益", text(fund, R.id.tv_profit_rate_title));
        // The empty entry ends the tags: "高评级" is not shown.
        ViewGroup tags = (ViewGroup) fund.findViewById(R.id.ll_tags);
        // Of the four comma-separated entries, two come before the empty one, and the second is
        // shown without its leading space.
        assertEquals(2, tags.getChildCount());
        assertEquals("债券", text(tags.getChildAt(1), R.id.tv_tag));
        View plain = row(3);
        // With no recommend_percent_value the rate is hidden, and recommend_title fills the
        // description.
        assertEquals(View.GONE, plain.findViewById(R.id.tv_profit_rate).getVisibility());
        assertEquals("新发基金", text(plain, R.id.tv_fund_desc));
        plain.findViewById(R.id.ll_funds_recommend).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped item reaches FundDetailActivity as a SelectStockBean under EXTRA_FUND.
        assertEquals("成长股B", ((SelectStockBean) detail.getSerializableExtra("EXTRA_FUND")).abbrName);

        View topic = row(4);
        // A topic's first entry is its subject and its trimmed second entry is its description,
        // which leaves two of the four entries as tags.
        assertEquals("稳健", text(topic, R.id.tv_special_financing_subject));
        assertEquals("长期持有", text(topic, R.id.tv_special_financing_desc));
        assertEquals(2, ((ViewGroup) topic.findViewById(R.id.ll_tags)).getChildCount());
        assertEquals("教育", text(row(5), R.id.tv_special_financing_subject));
        // The topic's address ends with its id, which is 22 here.
        assertTrue(tappedUrl(row(5).findViewById(R.id.ll_fund_special_financings)).endsWith("/topics/22/"));

        View portfolio = row(6);
        // cumulative 15.678 rounds to 15.68%, while amount_min_buy 1000.9 is cut to 1000, not
        // rounded up.
        assertEquals("15.68%", text(portfolio, R.id.tv_profit_rate));
        assertEquals("1000元起购", text(portfolio, R.id.tv_amount_min));
        row(7).findViewById(R.id.rootView).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CombinationDetailActivity.class.getName(), page.getComponent().getClassName());
        // The id, a string in the JSON, reaches CombinationDetailActivity unchanged as
        // combination_id.
        assertEquals("32", page.getStringExtra("combination_id"));
    }

    @Test
    public void aNavIconWithoutARedirectUrlOpensNothingOnATap() {
        // The only ad has no redirect_url.
        items.add(json("{'ads':[{'title':'签到','image':'http://img/n.png'}]}", NavIconBean.class));
        ViewGroup icons = (ViewGroup) row(0).findViewById(R.id.ll_nav_icons);

        icons.getChildAt(0).performClick();
        // No started intent means the tap opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewAdListKeepsSlidesWithTheSameImageInTheirPlaces() {
        items.add(ads(AdBean.class, "a", "b"));
        View banner = row(0);
        items.set(0, ads(AdBean.class, "a", "c", "d"));
        // The bound banner goes back in as convertView, so its slider is refreshed in place: a
        // keeps its slot, c replaces b, and d is added.
        adapter.getView(0, banner, list);
        assertEquals(Arrays.asList("http://img/a.png", "http://img/c.png", "http://img/d.png"), slides(banner));
        items.set(0, ads(AdBean.class, "x"));
        adapter.getView(0, banner, list);
        // Shrinking the list to one ad drops the extra slides.
        assertEquals(Arrays.asList("http://img/x.png"), slides(banner));
    }
}

/*
 * Lists news for one stock symbol as rows added directly to a LinearLayout. newInstance packs the
 * symbol, its name and fixed request settings into a NewsforModel argument. loadNews unwraps that
 * argument and starts a NewsPageEngine that reports back through newsCallback. renderNews rebuilds
 * every row from newsList and appends a "more" footer while fewer items are loaded than the server
 * total.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.LinearLayout;
import com.garretro.portfolio.bean.OptionNewsBean;
import com.garretro.portfolio.engine.NewsListEngine;
import com.garretro.portfolio.engine.NewsPageEngine;
import com.garretro.portfolio.engine.NewsforModel;
import com.garretro.portfolio.ui.StockNewsActivity;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FragmentStockNewsList extends Fragment implements Serializable {

    private DisplayMetrics displayMetrics;
    NewsListEngine newsLoader;
    Context context;
    View emptyView;
    LinearLayout contentLayout;
    private View loadView;
    private View footerView;
    TextView emptyText;
    List<OptionNewsBean> newsList;
    /**
     * dataLoaded becomes true when the fragment is made visible after its view exists, and
     * onCreateView then skips its own load.
     */
    boolean userVisible = true;
    private boolean visibleFlag = true;
    private boolean dataLoaded;

    boolean isFirstLoad;
    private final String countLabel = PortfolioApplication.getInstance().getString(R.string.count_stock_news);
    NewsforModel newsParams;
    LinearLayout loadingLayout;


    /**
     * Each page asks for 9 news items with content type "10". The symbol and its name are wrapped
     * with Parceler under "bigvo".
     */
    public static FragmentStockNewsList newInstance(String symbol, String symboName) {
        FragmentStockNewsList fragment = new FragmentStockNewsList();
        Bundle bundle = new Bundle();
        NewsforModel params = new NewsforModel();
        bundle.putInt("newsNum", 9);

        params.setSymboName(symboName);
        params.setSymbol(symbol);
        params.setContentType("10");
        params.setPageTitle("新闻正文");

        bundle.putParcelable("bigvo", Parcels.wrap(params));
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        EventBus.getInstance().register(this);
        final View root = inflater.inflate(
                R.layout.activity_option_market_newslist, null);
        loadView = root.findViewById(R.id.loadView);
        loadingLayout = (LinearLayout) root.findViewById(R.id.ll_loading);
        context = this.getActivity();
        displayMetrics = ResourceUtils.getDisplayMetrics();
        initViews(root);
        // Loads on view creation unless setUserVisibleHint has already loaded for an existing
        // view.
        if (!dataLoaded) {
            loadNews();
        }

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            visibleFlag = true;

            // Before the view exists it only records that no load has happened yet, and
            // onCreateView performs the load later.
            if (getView() != null) {
                dataLoaded = true;
                loadNews();
            } else {
                dataLoaded = false;

            }
        } else {
            visibleFlag = false;

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A new NewsPageEngine is built on every call. Without arguments nothing is loaded.
     */
    private void loadNews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsParams = Parcels.unwrap(bundle
                    .getParcelable("bigvo"));
            int newsNum = bundle.getInt("newsNum");
            newsLoader = new NewsPageEngine(
                    newsCallback, newsNum, newsParams);
            ((NewsPageEngine) newsLoader).load();
        }

    }

    /**
     * The footer and empty views are inflated here but attached only when needed. A footer tap is
     * handled by FooterClickListener.
     */
    private void initViews(View root) {

        contentLayout = (LinearLayout) root.findViewById(R.id.ll_content);
        emptyView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_empty, null);
        footerView = View.inflate(context, R.layout.layout_more_footer, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        newsList = new ArrayList<>();
        footerView.setOnClickListener(new FooterClickListener(this));
    }

    private void addContentView(View childView) {
        contentLayout.addView(childView);
    }

    /**
     * Removes all rows first, so each call redraws the full list instead of appending.
     */
    final void renderNews() {

        Log.e("FragmentNewsList", "loadFinishUpdateView");
        contentLayout.removeAllViews();

        for (OptionNewsBean item : newsList) {

            View childView = LayoutInflater.from(this.getActivity()).inflate(R.layout.adapter_opition_list, null);
            TextView child_text = (TextView) childView.findViewById(R.id.adapter_market_title);
            // Titles are black when StockNewsActivity.findStock returns null for the item and
            // light grey otherwise.
            child_text.setTextColor(context.getResources().getColor(StockNewsActivity.findStock(item) == null ? R.color.black : R.color.position_text_lgray));
            TextView num = (TextView) childView.findViewById(R.id.adapter_market_title_num);
            TextView time = (TextView) childView.findViewById(R.id.option_news_text_date);
            TextView source_name = (TextView) childView.findViewById(R.id.zhengquan);


            // Shorten titles that are wider than one and a half screen widths
            Paint paint = new Paint();
            Rect rect = new Rect();
            paint.setTextSize(getActivity().getResources().getDimensionPixelOffset(R.dimen.list_text_size));
            paint.getTextBounds(item.getTitle(), 0, item.getTitle().length(), rect);
            // With widthPixels 1080 the limit is 1080 * 3 / 2 - 50 = 1570. A 40-character title
            // measuring 2000 px gives index = 40 - 40 * 430 / 2000 - 3 = 40 - 8 - 3 = 29, so 29
            // characters plus "..." are shown.
            if (displayMetrics.widthPixels * 3 / 2 - 50 < rect.width()) {
                int index = item.getTitle().length() - item.getTitle().length() * (rect.width() - displayMetrics.widthPixels * 3 / 2 + 50) / rect.width() - 3;
                String sub = item.getTitle().substring(0, index) + "...";
                child_text.setText(sub);
            } else {
                child_text.setText(item.getTitle());
            }
            // Precondition: each item has at least one symbol, because the first one is read
            // without a check.
            num.setText(item.getSymbols().get(0).getAbbrName());
            if (item.getSource() != null) {
                source_name.setText(item.getSource().getTitle());
            }

            time.setText(DateFormatUtils.formatPublishDate(item.getPublish()));
            childView.setOnClickListener(new NewsItemClickListener(this, item, child_text));

            contentLayout.addView(childView);
        }
        // The footer is appended only while the loaded count is below the total count.
        if (newsLoader.getLoadedCount() < newsLoader.getTotalCount()) {
            addContentView(footerView);

        }
    }


    NewsListEngine.NewsListCallback newsCallback = new NewsCallbackImpl(this);


}

/*
 * The symbol comes from the extras and serves both as the title and as the key for
 * StockEngine.loadQuotes. loadQuotes is the single load path: the first load is posted once, and
 * every pull-down triggers it again. Each reply goes to RangeDetailView.setData together with the
 * fragment manager. The swipe layout is exposed so that RangeDetailView can switch refreshing off
 * while it is touched.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.StockQuotesBean;
import com.garretro.portfolio.engine.StockEngine;
import com.garretro.portfolio.net.EngineCallback;
import com.garretro.portfolio.ui.widget.MySwipeRefreshLayout;
import com.garretro.portfolio.ui.widget.RangeDetailView;

/**
 * A stock's quote page: its order book and latest ticks in a RangeDetailView, reloaded by pulling
 * down.
 */
public class StockQuotesActivity extends ModelAcitivity {
    private static final String EXTRA_SYMBOL = "extra_symbol";

    /**
     * Cast to MySwipeRefreshLayout because the layout file declares that class.
     */
    private MySwipeRefreshLayout swipeLayout;
    private RangeDetailView rangeDetailView;
    private String symbol;

    @Override
    public void readExtras(Bundle extras) {
        symbol = extras.getString(EXTRA_SYMBOL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_quotes);
        setTitle(symbol);
        swipeLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Created in code and added to the frame, not inflated, because its constructor needs the
        // fragment manager.
        rangeDetailView = new RangeDetailView(this, getSupportFragmentManager());
        ((ViewGroup) findViewById(R.id.fl_range_detail)).addView(rangeDetailView);
        // Pulling down repeats the whole quote request; there is no partial update.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuotes();
            }
        });
        // The first load waits for RangeDetailView's first layout; it keeps the quotes for any
        // page it makes later.
        rangeDetailView.post(new Runnable() {
            @Override
            public void run() {
                loadQuotes();
            }
        });
    }

    /** The pull-to-refresh layout, which RangeDetailView turns off while it is touched. */
    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Each call sends a fresh request and replaces the whole view's data.
     */
    private void loadQuotes() {
        StockEngine.loadQuotes(symbol, new EngineCallback<StockQuotesBean>() {
            @Override
            protected void onSuccess(StockQuotesBean result) {
                rangeDetailView.setData(result, getSupportFragmentManager());
            }

            @Override
            protected void onOver() {
                // The spinner stops from onOver, not from onSuccess. On the first load it was
                // never started, so this does nothing there.
                swipeLayout.setRefreshing(false);
            }
        });
    }
}

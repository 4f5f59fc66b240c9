/*
 * Holds the latest buy and sell price and volume quotes for a stock in four string lists, and
 * refreshes two list views from them. updateQuotes copies the data out of a StockQuotesBean and
 * posts a FiveRangeRefreshTask, built with this fragment, to the sell list view. Quotes can arrive
 * before or after the view exists. onViewCreated posts the same task for any quotes already
 * stored.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.StockQuotesBean;
import com.garretro.portfolio.ui.adapter.StringListAdapter;

import java.util.ArrayList;

public class StockFiveRangeFragment extends BaseFragment {
    public static final String TAG = StockFiveRangeFragment.class.getSimpleName();
    /**
     * The list views are null until onViewCreated finds them.
     */
    ListView buyListView;
    ListView sellListView;
    StringListAdapter buyAdapter;
    StringListAdapter sellAdapter;
    /**
     * These lists are created once and then cleared and refilled in place, never replaced, so a
     * reference taken earlier keeps seeing current data.
     */
    ArrayList<String> buyPrices = new ArrayList<>();
    ArrayList<String> buyVolumes = new ArrayList<>();
    ArrayList<String> sellVolumes = new ArrayList<>();
    ArrayList<String> sellPrices = new ArrayList<>();
    /**
     * Both values are taken from the latest non-null quotes.
     */
    float lastClose;
    String symbol;
    private StockQuotesBean quotes;


    public static StockFiveRangeFragment newInstance() {
        StockFiveRangeFragment fragment = new StockFiveRangeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_five_range;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Safe to call before the view exists: the lists are filled anyway, and the refresh is posted
     * once sellListView is set, by onViewCreated for quotes that came before it. Null quotes leave
     * the previous data untouched.
     */
    public void updateQuotes(StockQuotesBean quotes) {
        // A null argument still overwrites the stored quotes. After that, onViewCreated posts no
        // refresh, even though the lists keep their older data.
        this.quotes = quotes;
        if (this.quotes != null) {
            symbol = quotes.getSymbol();
            lastClose = quotes.getLastClose();
            StockQuotesBean.BuyPrice buyPriceNode = quotes.getBuyPrice();
            if (buyPriceNode != null) {
                // Each side is cleared only when its node is present. A missing node keeps that
                // side's old data, while a present node with a null list leaves that list empty.
                buyPrices.clear();
                if (buyPriceNode.getBuyPrice() != null) {
                    buyPrices.addAll(buyPriceNode.getBuyPrice());

                }
                buyVolumes.clear();
                if (buyPriceNode.getBuyVol() != null) {
                    buyVolumes.addAll(buyPriceNode.getBuyVol());
                }
            }
            StockQuotesBean.SellPrice sellPriceNode = quotes.getSellPrice();
            if (sellPriceNode != null) {
                sellPrices.clear();
                if (sellPriceNode.getSellPrice() != null) {
                    sellPrices.addAll(sellPriceNode.getSellPrice());
                }
                sellVolumes.clear();
                if (sellPriceNode.getSellVol() != null) {
                    sellVolumes.addAll(sellPriceNode.getSellVol());
                }
            }

            if (sellListView != null) {
                // Posting defers the refresh to the view's message queue, after all four lists are
                // filled.
                sellListView.post(refreshTask);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buyListView = (ListView) view.findViewById(R.id.list_five_range_buy);
        sellListView = (ListView) view.findViewById(R.id.list_five_range_sell);
        if (quotes != null) {
            // Covers quotes that arrived before the view existed, when there was no view to post
            // to.
            sellListView.post(refreshTask);
        }
    }

    /**
     * One task instance is reused for every post.
     */
    private Runnable refreshTask = new FiveRangeRefreshTask(this);
}

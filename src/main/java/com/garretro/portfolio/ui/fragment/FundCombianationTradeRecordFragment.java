/*
 * Shows a combination's trade records as a tabbed pager of four TradeRecordListFragment pages.
 * Each page is created with true and a direction of -1, 0, 1 or 10, and titled from the
 * my_trade_record_combination array. The direction given to newInstance chooses the tab and page
 * that are selected first. Paging reuses FundTradeRecordFragment.TradeRecordPagerAdapter, whose
 * page count is the length of the titles array.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.widget.HScrollTitleView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 基金调仓明细
 */

public class FundCombianationTradeRecordFragment extends BaseFragment {
    public static final String TAG = FundCombianationTradeRecordFragment.class.getSimpleName();
    @ViewInject(R.id.vp_trade_record)
    ViewPager tradeViewPager;
    @ViewInject(R.id.ti_title_tab)
    HScrollTitleView titleTab;
    private String[] titles;
    private FundTradeRecordFragment.TradeRecordPagerAdapter pagerAdapter;
    /**
     * Stays 0, the first tab, when the fragment has no arguments.
     */
    private int selectedIndex = 0;

    /**
     * The direction is stored under "EXTRA_DIRECTION". When the key is absent, onViewCreated reads
     * it back as -1.
     */
    public static FundCombianationTradeRecordFragment newInstance(int direction) {
        FundCombianationTradeRecordFragment instance = new FundCombianationTradeRecordFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_DIRECTION", direction);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titles = getResources().getStringArray(R.array.my_trade_record_combination);
        if (getArguments() != null) {
            int direction = getArguments().getInt("EXTRA_DIRECTION", -1);
            selectedIndex = getDirectionIndex(direction);
        }
        initViewPager();
    }

    /**
     * Maps -1 to 0, 0 to 1 and 1 to 2. Any other value, 10 included, falls back to 0.
     */
    private int getDirectionIndex(int direction) {
        int index = 0;
        switch (direction) {
            case -1:
                index = 0;
                break;
            case 0:
                index = 1;
                break;
            case 1:
                index = 2;
                break;
        }
        return index;
    }

    private void initViewPager() {
        // The tab bar and the pager start at the same selectedIndex, so the highlighted title
        // matches the visible page.
        titleTab.setTitleList(titles);
        titleTab.setSelectIndex(selectedIndex);
        titleTab.setSelectPositionListener(new CombinationTitleListener(this));

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(TradeRecordListFragment.newInstance(true, -1));
        fragments.add(TradeRecordListFragment.newInstance(true, 0));
        fragments.add(TradeRecordListFragment.newInstance(true, 1));
        fragments.add(TradeRecordListFragment.newInstance(true, 10));
        pagerAdapter = new FundTradeRecordFragment.TradeRecordPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        tradeViewPager.setAdapter(pagerAdapter);
        // The current item is set after the adapter, since the pager selects pages through it. An
        // offscreen limit of 3 keeps all four pages alive while swiping.
        tradeViewPager.setCurrentItem(selectedIndex);
        tradeViewPager.setOffscreenPageLimit(3);
        tradeViewPager.setOnPageChangeListener(new CombinationPageListener(this));
    }
}

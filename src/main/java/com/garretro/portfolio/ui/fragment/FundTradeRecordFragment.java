/*
 * Shows fund trade records as a tabbed pager of six TradeRecordListFragment pages. Each page is
 * created with false and a direction of -1, 0, 1, 5, 4 or -2, and titled from the
 * my_trade_record_fund array. The direction given to newInstance chooses the starting tab and
 * page. TradeRecordPagerAdapter serves a fixed fragment list and is also used by
 * FundCombianationTradeRecordFragment.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.widget.HScrollTitleView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 基金调仓明细
 */

public class FundTradeRecordFragment extends BaseFragment {
    public static final String TAG = FundTradeRecordFragment.class.getSimpleName();
    @ViewInject(R.id.vp_trade_record)
    ViewPager tradeViewPager;
    @ViewInject(R.id.ti_title_tab)
    HScrollTitleView titleTab;
    private String[] titles;

    private int selectedIndex = 0;

    /**
     * The direction is stored under "EXTRA_DIRECTION", and -1 is used when the key is missing.
     */
    public static FundTradeRecordFragment newInstance(int direction) {
        FundTradeRecordFragment instance = new FundTradeRecordFragment();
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
        titles = getResources().getStringArray(R.array.my_trade_record_fund);
        if (getArguments() != null) {
            int direction = getArguments().getInt("EXTRA_DIRECTION", -1);
            selectedIndex = getDirectionIndex(direction);
        }
        initViewPager();
    }

    /**
     * Indexes follow the order of the fragment list, not the numeric value. For example, 5 maps to
     * 3 and 4 maps to 4, because the page built with 5 comes before the one built with 4. Unknown
     * directions fall back to 0.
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
            case 5:
                index = 3;
                break;
            case 4:
                index = 4;
                break;
            case -2:
                index = 5;
                break;
        }
        return index;
    }

    private TradeRecordPagerAdapter pagerAdapter;

    private void initViewPager() {
        // Titles are laid out with the title_2text_length dimension, converted to whole pixels.
        titleTab.setTitleList(titles, (int) getResources().getDimension(R.dimen.title_2text_length));
        titleTab.setSelectIndex(selectedIndex);
        titleTab.setSelectPositionListener(new FundTitleListener(this));

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(TradeRecordListFragment.newInstance(false, -1));
        fragments.add(TradeRecordListFragment.newInstance(false, 0));
        fragments.add(TradeRecordListFragment.newInstance(false, 1));
        fragments.add(TradeRecordListFragment.newInstance(false, 5));
        fragments.add(TradeRecordListFragment.newInstance(false, 4));
        fragments.add(TradeRecordListFragment.newInstance(false, -2));
        pagerAdapter = new TradeRecordPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        tradeViewPager.setAdapter(pagerAdapter);
        tradeViewPager.setCurrentItem(selectedIndex);
        // A limit of 6 keeps all six pages alive once loaded.
        tradeViewPager.setOffscreenPageLimit(6);
        tradeViewPager.setOnPageChangeListener(new FundPageListener(this));
    }

    /**
     * Holds the fragments and titles it is given and returns the fragment at the requested
     * position. The count comes from the titles array, so the list must hold at least that many
     * fragments.
     */
    public static class TradeRecordPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private String[] titles;

        public TradeRecordPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null && fragments.size() >= 0 ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}

/*
 * Builds a tab screen inside a caller's vertical LinearLayout: the constructor adds a title strip
 * and a ViewPager, makes itself the pager's adapter and links the two with listeners. A title tap
 * moves the pager, and a page change moves the strip's selection. The titles array and the
 * fragment list must be parallel, with equal length and order.
 */
package com.garretro.portfolio.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.widget.HScrollTitleView;

import java.util.List;

/**
 * Pages the given fragments under a strip of their titles, both placed into layout when it is
 * made: a tap on a title turns to its page, and turning a page selects its title.
 */
public class ReportPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position, so it must be at least as long as the fragment list.
     */
    private final String[] titles;
    /**
     * Sets the page count.
     */
    private final List<Fragment> fragments;

    public ReportPagerAdapter(Activity activity, String[] titles, List<Fragment> fragments, LinearLayout layout,
            FragmentManager fragmentManager) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
        final HScrollTitleView titleView = new HScrollTitleView(activity);
        titleView.setTitleList(titles);
        // The strip is added first, so it sits above the pager.
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter needs a container with an id to add its fragments, so the pager
        // gets a fixed resource id.
        pager.setId(R.id.vp_report);
        // Height 0 with weight 1 lets the pager fill the height the strip leaves.
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pager.setAdapter(this);
        titleView.setSelectPositionListener(new HScrollTitleView.OnSelectPositionListener() {
            @Override
            public void onItemSelect(int position) {
                // This also fires onPageSelected below, which sets the same index on the strip
                // again.
                pager.setCurrentItem(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setSelectIndex(position);
            }
        });
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index past the end of titles throws, even when a fragment exists there.
        return titles[position];
    }
}

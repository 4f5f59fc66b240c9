/*
 * Builds the tabs into the row found at construction, so the view passed in must already contain
 * ll_manager_tab. Taps and setCurrentTab share the selection code, and the inner TabLayout reads
 * the same row to reach the last tab's tip dot.
 */
package com.garretro.portfolio.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;

/**
 * Drives the fund-manager hub's tab strip (the ll_manager_tab row of the given view): one tab per
 * title, one selected, and a tip dot on the last (followed) tab.
 */
public class ManagerTabHelper {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    private final LinearLayout tabRow;
    /**
     * A non-static inner class, so it works on this helper's tabRow.
     */
    private final TabLayout tabLayout;
    private OnTabSelectListener tabSelectListener;

    public ManagerTabHelper(View root) {
        tabRow = (LinearLayout) root.findViewById(R.id.ll_manager_tab);
        tabLayout = new TabLayout();
    }

    public void setTitles(String[] titles) {
        // Rebuilding leaves no tab selected until setCurrentTab is called; the listener field
        // survives.
        tabRow.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            View tab = View.inflate(tabRow.getContext(), R.layout.item_manager_tab, null);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * Moves the selection only; the listener hears taps, not this call.
     */
    public void setCurrentTab(int position) {
        // An index outside the tabs clears every selection.
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * The tab row's tip dot, which marks news on the followed tab.
     */
    public class TabLayout {
        public static final int TIP_VISIBLE = 1;
        public static final int TIP_GONE = 2;

        /**
         * TIP_VISIBLE (1) shows the dot on the last tab; TIP_GONE (2) hides it.
         */
        public void setTipVisibility(int tip) {
            // With no tabs yet nothing happens, so call this after setTitles; each tab's layout
            // must hold v_tab_tip.
            int count = tabRow.getChildCount();
            if (count > 0) {
                // Any value other than TIP_VISIBLE hides the dot.
                tabRow.getChildAt(count - 1).findViewById(R.id.v_tab_tip)
                        .setVisibility(tip == TIP_VISIBLE ? View.VISIBLE : View.GONE);
            }
        }
    }
}

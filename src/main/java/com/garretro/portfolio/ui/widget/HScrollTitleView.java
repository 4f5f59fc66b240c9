/*
 * Keeps the tabs in a single horizontal LinearLayout, the scroll view's only child, and remembers
 * selectIndex so a rebuilt tab list keeps the same position selected. Taps and setSelectIndex
 * share one selection routine, which also scrolls the chosen tab toward the middle of the strip.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;

/**
 * Horizontally scrolling strip of title tabs with one selected. A tap selects a tab and tells the
 * listener; setSelectIndex only moves the selection.
 */
public class HScrollTitleView extends HorizontalScrollView {

    public interface OnSelectPositionListener {
        void onItemSelect(int position);
    }

    /**
     * The same callback under the name some screens use.
     */
    public interface TitleSelectListener extends OnSelectPositionListener {
    }

    private final LinearLayout tabContainer;
    private OnSelectPositionListener selectListener;
    private int selectIndex;

    public HScrollTitleView(Context context) {
        this(context, null);
    }

    public HScrollTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to the view's width when the tabs are narrower, which the
        // weighted layout in setTitleList relies on.
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs share the strip's width equally.
     */
    public void setTitleList(String[] titles) {
        setTitleList(titles, 0);
    }

    /**
     * Each tab is titleWidth pixels wide; 0 shares the strip's width equally.
     */
    public void setTitleList(String[] titles, int titleWidth) {
        // Rebuilding drops the old tabs and their click handlers; the listener field itself is
        // kept.
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) inflate(getContext(), R.layout.item_hscroll_title, null);
            tab.setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectIndex(position);
                    if (selectListener != null) {
                        selectListener.onItemSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the strip evenly; a fixed width lets tabs that do not
            // all fit overflow and scroll.
            LinearLayout.LayoutParams params = titleWidth > 0
                    ? new LinearLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            tabContainer.addView(tab, params);
        }
        // Reapplies the stored index to the new tabs; if it is past the end, no tab is selected
        // and no scroll happens.
        setSelectIndex(selectIndex);
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == index);
        }
        final View tab = tabContainer.getChildAt(index);
        if (tab != null) {
            // Posted so the scroll runs after layout, when getLeft and getWidth hold real values.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with a 300 px strip and a tab at left 500 and width 100,
                    // the target is 500 - 100 = 400; a tab near the start gives a negative value,
                    // which is clamped to 0.
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    public void setSelectPositionListener(OnSelectPositionListener listener) {
        this.selectListener = listener;
    }

    public void setRootViewBg(int resId) {
        setBackgroundResource(resId);
    }
}

/*
 * Hosts a two-page ViewPager with left and right tab buttons. Page 0 is a StockFiveRangeFragment
 * and page 1 is a StockLatestDetailFragment. Pages change by tapping a tab or by a short tap
 * inside the pager area, and onPageSelected keeps currentPage and the tab styling in step. While a
 * finger is down, the view stops its parent and the hosting StockQuotesActivity's swipe layout
 * from taking the gesture. setData stores the quotes and passes them to whichever fragments exist.
 * The adapter's instantiateItem passes them again each time a page is created or restored.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.RelativeLayout;
import com.garretro.portfolio.bean.StockQuotesBean;
import com.garretro.portfolio.ui.StockQuotesActivity;
import com.garretro.portfolio.ui.fragment.StockFiveRangeFragment;
import com.garretro.portfolio.ui.fragment.StockLatestDetailFragment;

public class RangeDetailView extends RelativeLayout implements View.OnClickListener {
    private TextView leftTab;
    private TextView rightTab;
    private ScrollViewPager pager;
    private StockFiveRangeFragment fiveRangeFragment;
    private StockLatestDetailFragment latestDetailFragment;
    private RangeDetailPagerAdapter adapter;
    private float downX;
    private float downY;
    /**
     * Index of the selected page, changed only in onPageSelected. togglePage and updateTabs read
     * it.
     */
    int currentPage = 0;

    /**
     * Resolved during field initialisation, which runs after super(), so getContext() is already
     * available.
     */
    private int transparentColor = getContext().getResources().getColor(R.color.transparent);
    private int whiteColor = getContext().getResources().getColor(R.color.white);
    private int primaryColor = getContext().getResources().getColor(R.color.theme_primary);

    private FragmentManager fragmentManager;
    /**
     * The pager's top within this view, refreshed on every layout. Taps that start above it, on
     * the tabs, do not toggle the page.
     */
    private int pagerTop;
    private StockQuotesBean quotes;

    public RangeDetailView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only this constructor takes fragmentManager; the others use their activity's.
     */
    public RangeDetailView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;

        initView();
    }

    public RangeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RangeDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On press the parent and the activity's swipe layout stop taking the gesture. On
            // ACTION_UP or ACTION_CANCEL both are restored.
            getParent().requestDisallowInterceptTouchEvent(true);
            //set swipelayout disabled when click scrollview
            if (fiveRangeFragment != null && fiveRangeFragment.getActivity() != null && fiveRangeFragment
                .getActivity() instanceof StockQuotesActivity) {
                ((StockQuotesActivity) fiveRangeFragment.getActivity()).getSwipeLayout().setEnabled(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            //set swipelayout enabled
            if (fiveRangeFragment != null && fiveRangeFragment.getActivity() != null && fiveRangeFragment.getActivity() instanceof StockQuotesActivity) {
                ((StockQuotesActivity) fiveRangeFragment.getActivity()).getSwipeLayout().setEnabled(true);
            }
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // handleTouch sees every event before the children do, so taps are detected even when a
        // child consumes them.
        handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 在页面区域内的点击切换页面
                if (downY > pagerTop && Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10) {
                    togglePage();
                }
            // ACTION_UP falls through to default, which only breaks.
            default:
                break;
        }
    }

    private void togglePage() {
        // Any page other than 0 returns to 0, so with two pages each call flips between them.
        if (currentPage == 0) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // pager is assigned in initView during construction, so it is non-null by the first
        // layout.
        pagerTop = pager.getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            default:
                break;

        }
        return super.onTouchEvent(ev);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_view_range_detail, this);
        leftTab = (TextView) view.findViewById(R.id.tv_left);
        rightTab = (TextView) view.findViewById(R.id.tv_right);
        pager = (ScrollViewPager) view.findViewById(R.id.vp_detail_range);
        // Page changes here come from setCurrentItem calls by the tabs and by togglePage.
        pager.setCanScroll(false);
        // Styles the tabs for page 0 before any page listener fires.
        updateTabs();
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                currentPage = index;
                updateTabs();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // initView runs once per constructor, so adapter is null here. Without an injected
        // fragment manager, the context must be a FragmentActivity or the cast throws
        // ClassCastException.
        if (adapter == null) {
            if (fragmentManager == null) {
                fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            }
            adapter = new RangeDetailPagerAdapter(fragmentManager);
            pager.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                pager.setCurrentItem(0);
                break;
            case R.id.tv_right:
                pager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * The selected tab gets white text and the selected background, and the other tab gets
     * theme-colour text and the unselected background.
     */
    final void updateTabs() {
        if (currentPage == 0) {
            leftTab.setTextColor(whiteColor);
            rightTab.setTextColor(primaryColor);
            leftTab.setBackgroundResource(R.drawable.bg_button_left_selected);
            rightTab.setBackgroundResource(R.drawable.bg_button_right_unselected);

        } else {
            leftTab.setTextColor(primaryColor);
            rightTab.setTextColor(whiteColor);
            leftTab.setBackgroundResource(R.drawable.bg_button_left_unselected);
            rightTab.setBackgroundResource(R.drawable.bg_button_right_selected);
        }
    }

    /**
     * quotes may be null. The first fragment still receives it, while the trades update for the
     * second is skipped.
     */
    public void setData(StockQuotesBean quotes, FragmentManager fragmentManager) {
        this.quotes = quotes;


        // Quotes reach the fragments the adapter has already created; one it creates or restores
        // later is handed the stored quotes in instantiateItem.
        if (fiveRangeFragment != null) {
            fiveRangeFragment.updateQuotes(quotes);
        }

        if (latestDetailFragment != null && quotes != null) {
            latestDetailFragment.setTrades(quotes.getPrice_level());
        }
    }

    private class RangeDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public RangeDetailPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Each fragment is created at most once and then reused.
                if (fiveRangeFragment == null) fiveRangeFragment = StockFiveRangeFragment.newInstance();
                return fiveRangeFragment;
            } else {
                if (latestDetailFragment == null) latestDetailFragment = StockLatestDetailFragment.newInstance();
                return latestDetailFragment;
            }
        }

        /**
         * Keeps each page, whether getItem made it or the fragment manager restored it, and hands
         * it the stored quotes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                fiveRangeFragment = (StockFiveRangeFragment) fragment;
            } else {
                latestDetailFragment = (StockLatestDetailFragment) fragment;
            }
            // Runs for every page that is created or restored, so quotes set before the pager
            // built its pages still reach them.
            setData(quotes, fragmentManager);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two branches of getItem and instantiateItem.
            return 2;
        }
    }
}

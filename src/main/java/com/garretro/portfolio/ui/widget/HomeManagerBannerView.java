/*
 * Shows fund managers as a horizontally swiped card banner built on a ViewPager. Each card opens
 * either the manager's page or the recommended fund's detail page. setData copies the list, and
 * buildItemViews inflates one card per manager into itemViews. The inner adapter gives those same
 * card views to the pager, picking a card by position modulo the list size. With three or more
 * managers the page count becomes effectively endless and starts at managers.size() * 50, so the
 * user can swipe both ways, while dispatchTouchEvent keeps ancestors from taking over a horizontal
 * swipe.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.ImageView;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.utils.ImageLoaderUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.FundDetailActivity;
import com.garretro.portfolio.ui.FundManagerActivity;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeManagerBannerView extends FrameLayout implements View.OnClickListener {

    /**
     * Computed once when the class loads, from the application context, so every instance shares
     * the same screen width and page margin.
     */
    public static final int screenWidth = DisplayUtil.getScreenWidth(PortfolioApplication.getInstance());
    public static final int pageMargin = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 10);
    /**
     * Half of the system touch slop, so dispatchTouchEvent claims a horizontal swipe sooner than
     * the platform default; with a slop of 16 px the threshold is 8 px.
     */
    private static final int touchSlop = ViewConfiguration.get(PortfolioApplication.getInstance()).getScaledTouchSlop() / 2;
    ViewPager viewPager;
    private int bannerHeight;
    private int itemWidth;
    private int sideMargin;
    /**
     * Scale given to every new card in buildItemViews.
     */
    private float scale = 0.9f;
    private LayoutInflater inflater;
    /**
     * Owned copy of the last list passed to setData; the adapter's count and the card index wrap
     * both read it.
     */
    private List<FundManagerBean> managers = new ArrayList<FundManagerBean>();
    private ManagerPagerAdapter pagerAdapter;

    private Context context;
    /**
     * One card per entry of managers, in the same order; instantiateItem picks a card by position
     * modulo managers.size().
     */
    private ArrayList<View> itemViews = new ArrayList<>();
    private LinearLayout parentLayout;
    /**
     * X of the last ACTION_DOWN, the reference point for the drift test in dispatchTouchEvent.
     */
    private float touchStartX;

    public HomeManagerBannerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HomeManagerBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeManagerBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Sizes come from the screen width: on a 1080 px screen the card is 720 px wide, each side
        // margin is 180 px and the banner is 864 px tall. If the banner spans the screen, the
        // pager itself is then exactly one card wide and the neighbouring cards show at the sides.
        itemWidth = screenWidth * 2 / 3;
        sideMargin = screenWidth / 6;
        bannerHeight = itemWidth * 6 / 5;
        View view = View.inflate(getContext(), R.layout.layout_home_manager_banner, this);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        LayoutParams parentParams = (LayoutParams) parentLayout.getLayoutParams();
        parentParams.height = bannerHeight + DisplayUtil.dip2px(context , 10);
        parentLayout.setLayoutParams(parentParams);
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) viewPager
                .getLayoutParams();
        params.leftMargin = sideMargin ;
        params.rightMargin = sideMargin ;
        viewPager.setLayoutParams(params);
        viewPager.setPageMargin(pageMargin);
        // The true flag asks the pager to draw pages from last to first; how pages change while
        // swiping is up to BannerPageTransformer.
        viewPager.setPageTransformer(true, new BannerPageTransformer());

        // The listener returns false and so consumes nothing; touches still reach the normal view
        // handling.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * On null or empty input the manager list and the cards are cleared, and the pager is told, so
     * it drops its pages.
     */
    public void setData(List<FundManagerBean> datas) {
        managers.clear();
        if (datas != null && !datas.isEmpty()) {
            managers.addAll(datas);
            // Cards must be rebuilt before the adapter is created or notified, because
            // instantiateItem reads itemViews.
            buildItemViews();
            // The adapter is created only once; later calls just notify it, and the pages are then
            // rebuilt from the new cards.
            if (pagerAdapter == null) {
                pagerAdapter = new ManagerPagerAdapter();
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }

            // Three is the point where getCount switches to the endless count, so only then is the
            // start moved away from page 0.
            if (managers.size() >= 3) {
                // force the pager to treat the next layout as its first so the jump to the middle is not animated
                try {
                    Field field = ViewPager.class.getDeclaredField("mFirstLayout");
                    field.setAccessible(true);
                    field.set(viewPager, true);
                } catch (Exception ex) {
                    // If the field cannot be reached the error is only printed, and the jump below
                    // still happens.
                    ex.printStackTrace();
                }
                // Example: with 4 managers the pager starts at page 200, and 200 % 4 = 0, so the
                // first manager is shown with 200 pages available to the left.
                viewPager.setCurrentItem(managers.size() * 50);
            } else {
                // With one or two managers the count equals the list size, and the pager simply
                // starts at the first card.
                viewPager.setCurrentItem(0);
            }


        } else if (pagerAdapter != null) {
            // managers is empty here, so this leaves itemViews empty too.
            buildItemViews();
            pagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Inflates a fresh card for every manager, fills its texts and avatar, and wires its two
     * halves to onClick through their tags; earlier cards are dropped, not reused.
     */
    private void buildItemViews() {
        View itemView = null;
        itemViews.clear();
        for (FundManagerBean fundManagerBean : managers) {
            // Inflated without a parent because the pager attaches the card later, in
            // instantiateItem.
            itemView = inflater.inflate(R.layout.layout_item_manager_home, null);
            ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ImageView ivWaterMark = (ImageView) itemView.findViewById(R.id.iv_water_mark);
            TextView tvManagerName = (TextView) itemView.findViewById(R.id.tv_name_manager);
            TextView tvDescManager = (TextView) itemView.findViewById(R.id.tv_desc_manager);
            TextView tvPeriod = (TextView) itemView.findViewById(R.id.tv_peroid_display);
            TextView tvRate = (TextView) itemView.findViewById(R.id.tv_rate_display);
            TextView tvFundName = (TextView) itemView.findViewById(R.id.tv_name_fund);
            TextView tvFundPeriod = (TextView) itemView.findViewById(R.id.tv_fund_period);
            TextView tvFundRate = (TextView) itemView.findViewById(R.id.tv_fund_rate);
            LinearLayout topPart = (LinearLayout) itemView.findViewById(R.id.ll_top_part);
            LinearLayout bottomPart = (LinearLayout) itemView.findViewById(R.id.ll_bottom_part);

            topPart.setBackgroundResource(R.drawable.lv_white_selector);
            bottomPart.setBackgroundResource(R.drawable.lv_white_selector);
            String avatar = fundManagerBean.avatar_sm;
            // A null or empty avatar falls back to the bundled default head image instead of a
            // network load.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtils.displayAvatar(avatar, ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_head);
            }
            tvManagerName.setText(fundManagerBean.name);
            tvDescManager.setText(fundManagerBean.recommend_title);
            tvPeriod.setText(fundManagerBean.recommend_percent_display);
            tvRate.setText(NumberFormatUtils.format(2, fundManagerBean.recommend_percent_value));
            FundQuoteBean fundQuoteBean = fundManagerBean.recommend_fund;
            // Without a recommended fund the bottom half gets no tag and no listener, so tapping
            // it does nothing.
            if (fundQuoteBean != null) {
                tvFundName.setText(fundQuoteBean.getAbbrName());
                tvFundPeriod.setText(fundQuoteBean.getRecommend_percent_display());
                tvFundRate.setText(NumberFormatUtils.formatPercent(2, fundQuoteBean.getRecommend_percent_value()));
                bottomPart.setTag(fundQuoteBean);
                bottomPart.setOnClickListener(this);
            }

            // onClick only acts on an Integer tag here, so the id must box to Integer to open the
            // manager page.
            topPart.setTag(fundManagerBean.id);
            topPart.setOnClickListener(this);

            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
            itemViews.add(itemView);
        }


    }

    /**
     * The card View itself is the page key: instantiateItem returns it and isViewFromObject
     * compares against it.
     */
    private class ManagerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Integer.MAX_VALUE makes the pager endless for three or more managers; with fewer it
            // has exactly one page per manager and no wrap.
            return managers.size() >= 3 ? Integer.MAX_VALUE : managers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * setData rebuilds every card, so each page is dropped and made again from the new cards.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = null;
            if (managers.size() > 0) {
                // The position wraps onto the card list, so page 7 with 3 managers shows card 1.
                int index = position % managers.size();
                if (index >= 0 && index < itemViews.size()) {
                    itemView = itemViews.get(index);
                    // A view can have only one parent, so the card is detached before it is added
                    // again when the pager asks for it at another position.
                    if (itemView.getParent() != null) {
                        container.removeView(itemView);
                    }
                    container.addView(itemView);
                }
            }

            // Returns null and adds nothing when there are no cards.
            return itemView;
        }

        /**
         * A card that setData replaced is removed here. A current card stays, because it may
         * already serve another page; a reused view is detached again in instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!itemViews.contains(object)) {
                container.removeView((View) object);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Object data = view.getTag();
        switch (view.getId()) {
            case R.id.ll_top_part:
                if (data != null && data instanceof Integer) {
                    // The manager id is passed on to the manager page as a string.
                    int userId = ((Integer) data).intValue();
                    //直接跳转到个人主页
                    context.startActivity(FundManagerActivity.newIntent(context, userId + ""));
                }
                break;
            case R.id.ll_bottom_part:
                if (data != null && data instanceof FundQuoteBean) {
                    FundQuoteBean fundQuoteBean = (FundQuoteBean) data;
                    // The fund is copied into a SelectStockBean because that is what the detail
                    // intent is built from.
                    context.startActivity(FundDetailActivity.newIntent(context, SelectStockBean.copy(fundQuoteBean)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Once the finger has moved sideways more than touchSlop from the down point, the parent is
     * asked not to intercept, so an enclosing vertical scroller cannot take over the swipe. Up or
     * cancel gives interception back, and every event still goes on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float touchX = ev.getX();
                // Only horizontal drift counts; a vertical move of any length leaves the parent
                // free to intercept.
                float distance = Math.abs(touchX - touchStartX);
                if (distance > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

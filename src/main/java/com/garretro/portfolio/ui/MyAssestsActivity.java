/*
 * Shows the user's asset summary as a list of fixed rows titled from a string array, with a header
 * and a footer inflated in code. Each resume, each pull to refresh and each tap on the top area
 * calls refreshData, which sends two requests: one for the bank-card count and one for positions
 * and cash. Their handlers recompute the shared count and value fields and ask the adapter to
 * redraw. The total-assets row is animated from 99% to 100% of the market value, and several
 * callbacks call checkGestureLock.
 */
package com.garretro.portfolio.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.bean.BindThreePlat;
import com.garretro.portfolio.config.AppConfig;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.net.BaseJSONBean;
import com.garretro.portfolio.net.TaskCallBack;
import com.garretro.portfolio.engine.AssetsEngine;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.ui.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yang.gesturepassword.GesturePasswordCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的资产
 *
 */
public class MyAssestsActivity extends AssestsBaseActivity implements GesturePasswordCallback {

    @ViewInject(R.id.lv_assests)
    ListView assestsListView;

    @ViewInject(R.id.tv_total_assests_time)
    TextView totalAssetsTimeView;

    @ViewInject(R.id.swipe_container)
    MySwipeRefreshLayout swipeContainer;

    View footerView;

    TextView totalProfitView, recentProfitView, totalAssetsView;

    @ViewInject(R.id.iv_gift)
    private ImageView giftImage;

    /**
     * fundsCount counts position plus cash entries, secondFundsCount counts entries with a nonzero
     * day_diff, and bankCardsCount comes from the bank-card request.
     */
    int fundsCount, secondFundsCount, bankCardsCount, unknownCount;

    /**
     * marketValue sums positions and cash, fundValue sums positions only, and recentProfit sums
     * value × day_diff / 100. totalAssets is the animated value shown in row 3.
     */
    double totalProfit, marketValue, totalAssets, fundValue, recentProfit, cashValue;

    boolean firstResume = true;

    private String[] titles;
    { 
        // Loaded in an instance initializer, so the array exists before the adapter is created.
        // getView picks its content by fixed position, so the array's order must match those
        // branches.
        titles = PortfolioApplication.getInstance().getResources().getStringArray(R.array.my_assests_without_invest_title);
    }

    AssestsAdapter adapter;
    /**
     * Parallel to titles. getView indexes both arrays by the same position, so this array must be
     * at least as long as titles.
     */
    private int[] iconIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assests);
        // Fills the @ViewInject fields. It must run after setContentView and before anything uses
        // assestsListView, swipeContainer or giftImage.
        ViewUtils.inject(this);

        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title_info)).setTextColor(getResources().getColor(R.color.white));

        setTitleBackground(R.color.theme_orange);
        setTitle(R.string.my_assets);
        setBackButtonDrawable(R.drawable.btn_white_back_selector);

        initHeaderAndFooter();
        swipeContainer.setColorSchemeResources(R.color.theme_primary);
        swipeContainer.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // A tap on the top area refreshes the data in the same way as a pull.
        findViewById(R.id.ll_top).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        loadIconIds();
        adapter = new AssestsAdapter();
        assestsListView.setAdapter(adapter);
        assestsListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        checkGestureLock();
    }

    private void initHeaderAndFooter() {
        // Turns off the over-scroll effect, so the list does not stretch past its ends.
        assestsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addHeaderView();
        addFooterView();

    }

    private void addHeaderView() {
        View headerView = View.inflate(this, R.layout.layout_assets_header, null);

        totalProfitView = (TextView) headerView.findViewById(R.id.tv_total_profit);
        recentProfitView = (TextView) headerView.findViewById(R.id.tv_recent_profit);
        totalAssetsView = (TextView) headerView.findViewById(R.id.tv_total_assests);

        totalAssetsTimeView = (TextView) headerView.findViewById(R.id.tv_total_assests_time);

        // Added as a list header, so it scrolls with the rows and shifts every item-click position
        // by one.
        assestsListView.addHeaderView(headerView);

    }

    final void addFooterView() {
        footerView = View.inflate(this, R.layout.layout_assest_footer, null);

        assestsListView.addFooterView(footerView);

    }

    private void loadIconIds() {
        // Each entry becomes its resource id, or 0 if the entry is not a resource. The typed array
        // is recycled once the ids have been copied out.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.ic_assest_ids);
        int length = typedArray.length();
        iconIds = new int[length];
        for (int i = 0; i < iconIds.length; i++) {
            iconIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the figures are fetched
        // again each time the screen returns.
        refreshData();

    }

    /**
     * 刷新当前界面数据
     */
    final void refreshData() {
        // Bank-card request. It only updates bankCardsCount and stops the refresh spinner when it
        // finishes.
        new BankEngine().requestBankCards(new TaskCallBack() {

            @Override
            public void onStarted() {
                // The lock check runs here only when the spinner is not already showing a
                // pull-to-refresh.
                if (!swipeContainer.isRefreshing()) {
                    checkGestureLock();

                }
            }

            @Override
            public void onSuccess(BaseJSONBean result) {
                // The reported count is cast to int and shown in row 4 after the redraw.
                bankCardsCount = (int) result.getCount();
                adapter.notifyDataSetChanged();
                checkGestureLock();
            }

            @Override
            public boolean onFailure(String bjson, String strMsg) {

                checkGestureLock();
                return false;
            }

            @Override
            public void onFinished() {
                swipeContainer.setRefreshing(false);
            }
        });
        // Assets request. Its success handler rebuilds every total from the positions and cash
        // arrays.
        AssetsEngine.requestAssets(new TaskCallBack() {

            @Override
            public void onStarted() {

                if (!swipeContainer.isRefreshing()) {
                    MyAssestsActivity.this.checkGestureLock();
                }

            }

            @Override
            public void onFailure(BaseException error) {
                MyAssestsActivity.this.checkGestureLock();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseJSONBean baseJson) {
                // The payload is expected to be a JSON object that holds "positions" and "cash"
                // arrays.
                JSONObject convert_json = (JSONObject) baseJson.getComplexData();
                JSONArray mPositionArray = convert_json.optJSONArray("positions");

                // The totals are reset before summing, so repeated refreshes replace the figures
                // instead of adding to them.
                fundsCount = 0;
                unknownCount = 0;
                marketValue = 0.00;
                fundValue = 0.00;
                secondFundsCount = 0;
                recentProfit = 0.00;
                totalProfit = 0.00;
                marketValue = 0.00;
                if (mPositionArray.length() > 0) {
                    fundsCount = mPositionArray.length();
                    for (int i = 0; i < fundsCount; i++) {
                        JSONObject jsonObject = mPositionArray.optJSONObject(i);
                        double day_diff = jsonObject.optDouble("day_diff", 0);
                        cashValue = jsonObject.optDouble("value");
                        marketValue = marketValue + cashValue;
                        fundValue = fundValue + cashValue;
                        // Only entries whose day_diff is not 0 count toward secondFundsCount. A
                        // missing "day_diff" reads as 0, so such an entry is not counted.
                        if (day_diff != 0.00) {
                            secondFundsCount++;
                            // For example, a position worth 1000 with day_diff 1.5 adds 1000 × 1.5
                            // / 100 = 15 to recentProfit.
                            recentProfit = recentProfit + cashValue * day_diff / 100;
                        }
                    }
                }

                cashValue = fundValue;
                mPositionArray = convert_json.optJSONArray("cash");

                // Cash entries add to fundsCount and marketValue but not to fundValue or
                // recentProfit. For example, positions of 1000 and 500 plus one cash entry of 200
                // give marketValue 1700, fundValue 1500 and fundsCount 3.
                if (mPositionArray.length() > 0) {
                    fundsCount = fundsCount + mPositionArray.length();
                    for (int i = 0; i < mPositionArray.length(); i++) {
                        JSONObject jsonObject = mPositionArray.optJSONObject(i);
                        if (jsonObject.optDouble("day_diff", 0) != 0.00) {
                            secondFundsCount++;
                        }
                        marketValue = marketValue + jsonObject.optDouble("value");
                    }
                }

                adapter.notifyDataSetChanged();
                // Row 3 shows the new market value through the animation instead of jumping
                // straight to it.
                animateTotalAssets(marketValue);

                if (!swipeContainer.isRefreshing()) {
                    MyAssestsActivity.this.checkGestureLock();
                }

                swipeContainer.setRefreshing(false);

            }

        });

    }

    AsyncDataTask<List<BindThreePlat>> bindThreePlatTask = new AsyncDataTask<List<BindThreePlat>>() {
        @Override
        protected List<BindThreePlat> doInBackground(Object... params) {
            return null;
        }

        protected void onPostExecute(List<BindThreePlat> result) {
            if (result == null) {
                return;
            }


        }
    };

    /**
     * Uses only the first ad: its image goes into the gift view. A tap opens its redirect URL with
     * ACTION_VIEW, and an empty URL makes the tap do nothing.
     */
    private void bindAdvertisement(AdBean adBean) {
        List<AdBean.AdsEntity> ads = adBean.getAds();
        if (ads != null && ads.size() > 0) {
            AdBean.AdsEntity entity = ads.get(0);
            String image = entity.getImage();
            final String redirect_url = entity.getRedirect_url();
            ImageLoader.displayImage(image, giftImage);
            giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(redirect_url)) {
                        Uri uri = Uri.parse(redirect_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * One row per title. getView sets each row's icon, amount and tip by its fixed position.
     */
    class AssestsAdapter extends BaseAdapter {

        private AssestsAdapter() {
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AssestsItemHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_assests_info, null);
                holder = new AssestsItemHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.image_detail);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_info_title);
                holder.tipView = (TextView) convertView.findViewById(R.id.tv_info_tip);
                holder.assetsView = (TextView) convertView.findViewById(R.id.tv_assests);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_info_desc);

                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (AssestsItemHolder) convertView.getTag();
            }

            // The description view is hidden on every bind, so a recycled row never shows it.
            holder.descView.setVisibility(View.GONE);

            holder.titleView.setText(titles[position]);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);


            // The divider is hidden by default and shown again only for row 4, so recycled rows do
            // not keep a stale divider.
            holder.divider.setVisibility(View.GONE);

            // Rows by position: 3 shows the animated totalAssets, 0 shows totalProfit with the
            // fund count, 1 shows recentProfit with the count of entries that have a day change, 2
            // shows marketValue, 4 shows the bank-card count without an amount, and 5 and 6 show
            // only a title.
            if (position == 3) {
                holder.tipView.setVisibility(View.GONE);
                holder.assetsView.setVisibility(View.VISIBLE);
                // "0.00" always prints two decimals. For example, 1234.5 shows as 1234.50.
                holder.assetsView.setText(new DecimalFormat("0.00").format(totalAssets));

            } else if (position == 0) {
                holder.tipView.setVisibility(View.VISIBLE);
                holder.assetsView.setVisibility(View.VISIBLE);
                holder.assetsView.setText(new DecimalFormat("0.00").format(totalProfit));

                holder.tipView.setText(String.format(getResources().getString(R.string.blank_funds_count), fundsCount));
            } else if (position == 1) {
                holder.tipView.setVisibility(View.VISIBLE);
                holder.assetsView.setVisibility(View.VISIBLE);
                holder.assetsView.setText(new DecimalFormat("0.00").format(recentProfit));

                holder.tipView.setText(String.format(getResources().getString(R.string.blank_funds_count), secondFundsCount));
            } else if (position == 4) {

                holder.tipView.setVisibility(View.VISIBLE);
                holder.assetsView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);

                holder.tipView.setText(String.format(getResources().getString(R.string.blank_bank_cards_count),
                        bankCardsCount));
            } else if (position == 5) {
                holder.tipView.setVisibility(View.GONE);
                holder.assetsView.setVisibility(View.GONE);
            } else if (position == 6) {
                holder.tipView.setVisibility(View.GONE);
                holder.assetsView.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.tipView.setVisibility(View.GONE);
                holder.assetsView.setVisibility(View.GONE);

                holder.assetsView.setVisibility(View.VISIBLE);
                holder.assetsView.setText(new DecimalFormat("0.00").format(marketValue));

            }

            return convertView;
        }

        private class AssestsItemHolder {
            ImageView iconView;
            TextView titleView;
            TextView tipView, assetsView, descView;
            View divider;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1000 returning OK shows a success message.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            DialogUtils.showMessage("绑定成功");
        }else if (requestCode == 100 && resultCode == 500) {
            AppConfig.gestureUnlocked = true;
            onGestureUnlocked();
        }

    }

    @Override
    public int getPageStatisticsStringId() {
        return R.string.statistics_my_assests;
    }

    private void animateTotalAssets(final double marketValue) {
        // Animates a factor from 0.99 to 1 over one second. Each frame sets totalAssets to factor
        // × marketValue and redraws, so a value of 1700 counts up from 1683.00 to 1700.00.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0.99f, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float v = (float) animation.getAnimatedValue();
                totalAssets = v * marketValue;
                adapter.notifyDataSetChanged();
            }
        });
        animator.start();
    }
}

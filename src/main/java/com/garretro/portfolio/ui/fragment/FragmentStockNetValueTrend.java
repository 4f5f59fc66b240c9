/*
 * Shows a portfolio's net value, daily change, follower count, risk level and recommendation tags,
 * and lets the user share the portfolio. The portfolio is first read from the host activity's
 * intent extras in onCreate. When the fragment becomes visible or resumes, or a RefreshEvent
 * arrives while it is visible, refreshTrendData cancels any pending request and asks
 * CombinationEngine for fresh data. PositionDetailTask parses that reply into a PositionDetail and
 * posts it to todayHandler, and bindPositionDetail binds the views from such a detail. Net value
 * changes are broadcast as NetValueEvent, and the event bus subscription lasts from onCreate to
 * onDestroy.
 */
package com.garretro.portfolio.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.engine.CombinationEngine;
import com.garretro.portfolio.engine.CombinationEngine2;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.handler.ListDataHandler;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.JsonBeanParser;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.ui.eventbus.CombinationFollowEvent;
import com.garretro.portfolio.ui.eventbus.CombinationNameEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.NetValueEvent;
import com.garretro.portfolio.ui.eventbus.RefreshEvent;
import com.garretro.portfolio.ui.widget.HScrollTitleView;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Data loading is driven by onVisible, onResume and RefreshEvent through refreshTrendData, while
 * the inherited loadData hook is left empty.
 */
public class FragmentStockNetValueTrend extends VisiableLoadFragment implements View.OnClickListener {
    private static final String TAG = FragmentStockNetValueTrend.class
            .getSimpleName();
    /**
     * Starts as the portfolio unwrapped from the activity extras, is replaced by the portfolio
     * inside each PositionDetail given to bindPositionDetail, and is set to null in onDestroy.
     */
    CombinationBean combination;
    /**
     * Set to true only when the portfolio owner's id is positive and equals the current session
     * user's id.
     */
    private boolean isOwner;
    /**
     * Passed to reloadNetValue, which reads the net value from positionDetail whatever this holds.
     */
    String currentTab = "trend_today";
    private String trendType;
    private CombinationEngine netValueTrendEngine;
    /**
     * Handle of the latest trend request, kept so that a new refresh or onPause can cancel it
     * before another starts.
     */
    private HttpHandler trendRequest;
    private View combinationLayout;
    private PositionDetail positionDetail;
    /**
     * Created once in onCreate and reused by every refresh, so all replies reach todayHandler.
     */
    private PositionDetailTask positionTask;
    private ListDataHandler todayHandler = new ListDataHandler(
            new TodayHandlerCallback(this));

    ListDataHandler fragmentHandler = new FragmentHandlerCallback(this);
    ListDataHandler historyHandler = new ListDataHandler(
            new HistoryHandlerCallback(this));

    /**
     * Both values go into the fragment arguments, and onCreate reads back only "type", storing it
     * in trendType.
     */
    public static FragmentStockNetValueTrend newInstance(boolean isFromOrder,
                                                         String position) {
        FragmentStockNetValueTrend fragment = new FragmentStockNetValueTrend();
        Bundle bundle = new Bundle();
        bundle.putBoolean("argument_isfrom_order",
                isFromOrder);
        bundle.putString("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across recreation of the host activity.
        setRetainInstance(true);
        Bundle args = getArguments();
        if (args != null) {
            readTypeArgument(args);
        }
        // The portfolio comes from the activity's intent, not from the fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            restoreCombination(bundle);
        }
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the whole fragment lifetime.
        EventBus.getInstance().register(this);
        positionTask = new PositionDetailTask(todayHandler);
    }

    private void restoreCombination(Bundle bundle) {
        combination = Parcels.unwrap(bundle.getParcelable("extra_combination"));
        if (combination != null && combination.getUser() != null) {
            // Both ids must be present before they are compared; an owner id of zero or less never
            // counts as owned.
            if (combination.getUser().getId() > 0 && UserSession.getCurrent()
                    != null && !TextUtils.isEmpty(UserSession.getCurrent()
                    .getId() + "")) {

                if (combination.getUser().getId() == UserSession.getCurrent()
                        .getId()) {
                    this.isOwner = true;
                }
            }
        }
    }

    private void readTypeArgument(Bundle args) {
        trendType = args.getString("type");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_netvalue_trend;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        combinationLayout = view.findViewById(R.id.tv_combination_layout);
        netValueTrendEngine = new CombinationEngine();
        incomeText = (TextView) view.findViewById(R.id.tv_income);
        // Precondition: the intent must carry extra_combination, because combination is
        // dereferenced here without a null check.
        incomeText.setText(DateFormatUtils.formatDate(combination.getCreateTime())
                + getString(R.string.combination_total_profit));
        incomeNetValueText = (TextView) view
                .findViewById(R.id.tv_income_netvalue);
        historyNetValueText = (TextView) view
                .findViewById(R.id.tv_history_netvalue);
        followNumText = (TextView) view.findViewById(R.id.tv_follow_num);
        tagsLayout = (LinearLayout) view.findViewById(R.id.ll_tags);
        dayNetValueText = (TextView) view.findViewById(R.id.netvalue_day);
        monthNetValueText = (TextView) view.findViewById(R.id.netvalue_month);
        initTabs(view);

    }

    @Override
    public void onInvisible() {
        super.onInvisible();

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible it requests the trend again, which cancels any
        // request still pending.
        refreshTrendData();
    }

    /**
     * Only a non-empty name or description overwrites the stored value. The net value is then
     * redrawn, which also posts a new NetValueEvent.
     */
    @Subscribe
    public void updateComName(CombinationNameEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.name)) {
                combination.setName(event.name);
            }
            if (!TextUtils.isEmpty(event.description)) {
                combination.setDescription(event.description);
            }
            updateNetValueView();
        }

    }

    private void updateNetValueView() {
        if (combination != null) {
            updateNetValue(combination.getNetvalue());
        }
    }

    /**
     * Net value 1.25 shows as the four-decimal net value in monthNetValueText, and (1.25 - 1) *
     * 100 = 25 as a two-decimal percentage in incomeNetValueText.
     */
    private void updateNetValue(float netvalue) {
        monthNetValueText.setText(NumberFormatUtils.formatNetValue(
                4, netvalue));

        String format = NumberFormatUtils.formatDecimal(2, (netvalue - 1) * 100) + "%";
        SpannableString ss = new SpannableString(format);
        String s = "%";
        // Shrinks only the trailing "%" to 60% of the text size.
        ss.setSpan(new RelativeSizeSpan(0.6f), ss.length()-s.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeNetValueText.setText(ss);

        // Every redraw is broadcast so that other subscribers can show the same net value.
        EventBus.getInstance().post(new NetValueEvent(netvalue));
    }

    /**
     * Reads the net value from the last bound PositionDetail and does nothing before one arrives.
     * Any exception thrown while reading it, such as from a missing portfolio, is printed and
     * swallowed.
     */
    public void reloadNetValue(String tabString) {
        float newNetValue;
        try {
            if (positionDetail != null) {
                newNetValue = positionDetail.getPortfolio().getNetvalue();
                updateNetValue(newNetValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until a PositionDetail has been bound. The share link is the "/p/" URL from
     * UrlBuilder followed by the portfolio id, and the app launcher icon is used as the image.
     */
    final void shareCombination() {
        if (positionDetail != null) {
            FragmentActivity activity = getActivity();
            OnekeyShare oks = new OnekeyShare();
            String url = UrlBuilder.build("/p/") + combination.getId();
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setTitle(combination.getName());
            oks.setPortfollo(true);
            oks.setText(NumberFormatUtils.formatDescription(combination.getDescription()));
            Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            oks.setBitMap(enableLogo);
            oks.setSilent(false);
            oks.setShareFromQQAuthSupport(false);
            oks.setDialogMode();
            oks.show(activity);
        }
    }

    private TextView dayNetValueText, monthNetValueText, followNumText, incomeText, historyNetValueText;
    private TextView incomeNetValueText;
    private LinearLayout tagsLayout;

    /**
     * Static class that holds only the handler, not the fragment. parseDateTask turns the raw
     * reply into a PositionDetail, and afterParseData forwards it.
     */
    private static class PositionDetailTask extends AsyncDataTask {
        private ListDataHandler handler;

        @Override
        protected void afterParseData(Object data) {
            deliverResult((PositionDetail) data);

        }

        @Override
        protected Object parseDateTask(String result) {
            return parseJson(result);
        }


        public PositionDetailTask(ListDataHandler handler) {
            this.handler = handler;
        }

        /**
         * On malformed JSON the exception is printed and res stays null, and that null is still
         * passed to parseBean.
         */
        protected PositionDetail parseJson(String json) {
            JSONObject res = null;
            try {
                res = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JsonBeanParser.parseBean(PositionDetail.class, res);
        }

        /**
         * Null results are dropped, so the handler only ever receives a PositionDetail in msg.obj.
         */
        protected void deliverResult(PositionDetail result) {
            if (result != null) {
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }

    }

    /**
     * Hides every known trend child in its own committed transaction, then adds the fragment under
     * tag on first use or shows it again later. Exceptions thrown by add are swallowed.
     */
    void showTrendFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideTrendFragments();
        if (!fragment.isAdded()) {
            try {
                ft.add(R.id.rl_trend, fragment, tag);
            } catch (Exception e) {
            }
        } else {
            ft.show(fragment);
        }

        ft.commit();
    }

    /**
     * Covers the seven tags today, seven, month, three_month, half_year, year and history. A child
     * that was never added is skipped.
     */
    private void hideTrendFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // hide today
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag(
                "today");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }
        // hide seven days
        currentFragment = getChildFragmentManager().findFragmentByTag(
                "seven");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }
        // hide month
        currentFragment = getChildFragmentManager().findFragmentByTag(
                "month");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }
        // hide three month
        currentFragment = getChildFragmentManager().findFragmentByTag(
                "three_month");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }
        // hide half year
        currentFragment = getChildFragmentManager().findFragmentByTag(
                "half_year");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }

        // hide year
        currentFragment = getChildFragmentManager().findFragmentByTag(
                "year");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }

        // hide history
        currentFragment = getChildFragmentManager().findFragmentByTag(
                "history");
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }

        ft.commit();
    }

    private void initTabs(View view) {

        String[] titleIds = getResources().getStringArray(R.array.combation_trend_title);
        HScrollTitleView titleView = (HScrollTitleView) view.findViewById(R.id.hs_title);
        titleView.setTitleList(titleIds, getResources().getDimensionPixelSize(R.dimen.five_tab_weight));
        titleView.setRootViewBg(R.color.white);
        // Preselects the fifth title, index 4.
        titleView.setSelectIndex(4);
        titleView.setSelectPositionListener(titleSelectListener);
    }

    HScrollTitleView.TitleSelectListener titleSelectListener = new TabSelectListener(this);

    @Override
    public void onClick(View v) {
    }

    /**
     * Only the local count is changed here, decremented and redrawn. The server-side state is not
     * touched.
     */
    final void onUnfollowed() {
        DialogUtils.showMessage(R.string.msg_def_follow_success);
        combination.setFollowerCount(combination.getFollowerCount() - 1);
        followNumText.setText(combination.getFollowerCount() + "");
    }

    /**
     * Same as onUnfollowed, but adds one follower.
     */
    final void onFollowed() {
        DialogUtils.showMessage(R.string.msg_follow_success);
        combination.setFollowerCount(combination.getFollowerCount() + 1);
        followNumText.setText(combination.getFollowerCount() + "");
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTrendData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Requires onViewCreated to have created netValueTrendEngine and requires combination to be
     * non-null. Cancelling the previous handle first means that only the newest reply is expected.
     */
    private void refreshTrendData() {
        if (trendRequest != null) {
            trendRequest.cancel();
        }
        trendRequest = netValueTrendEngine.requestTrend(combination.getId(),
                positionTask);
    }


    /**
     * Refresh events received while the fragment is hidden are ignored, and onVisible refreshes
     * again when the fragment is shown.
     */
    @Subscribe
    public void refreshData(RefreshEvent event) {
        if (event != null) {
            if (isVisible()) {
                refreshTrendData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending reply so that it is not delivered while the fragment is paused.
        if (trendRequest != null) {
            trendRequest.cancel();
        }
    }

    AsyncDataTask dataCallback = new DataListener(this);
    private final String countLabel = PortfolioApplication.getInstance().getString(R.string.count_fund_order_line);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);

        // Drops the portfolio and detail references once the fragment is finished.
        combination = null;
        positionDetail = null;
    }

    /**
     * Events of type 1 are posted by bindPositionDetail itself and are skipped. Any other type
     * redraws the count from this fragment's own combination, not from the event's.
     */
    @Subscribe
    public void updateFollows(CombinationFollowEvent event) {
        if (event != null && event.combination != null) {
            if (event.type != 1) {
                followNumText.setText(String.valueOf(combination.getFollowerCount()));
            }
        }
    }

    /**
     * The layout is hidden first and stays hidden when there is no recommend_desc.
     */
    private void showRecommendTags() {
        tagsLayout.setVisibility(View.GONE);
        if (positionDetail == null || positionDetail.getPortfolio() == null || TextUtils.isEmpty(positionDetail
                .getPortfolio()
                .getRecommend_desc())) {
            return;
        }
        tagsLayout.removeAllViews();
        tagsLayout.setVisibility(View.VISIBLE);
        String[] tags = positionDetail.getPortfolio().getRecommend_desc().split(",");
        if (tags == null || tags.length <= 0)
            return;
        // copyOfRange pads with nulls past the end, so "a,b" becomes [a, b, null, null, null]. The
        // empty check below then stops at the first null, and "a,b,c,d,e,f" shows only the first
        // five tags.
        tags = Arrays.copyOfRange(tags, 0, 5);
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            View tagLayout = View.inflate(context, R.layout.layout_special_tag, null);
            TextView tvtag = (TextView) tagLayout.findViewById(R.id.tv_tag);

            tvtag.setSingleLine();
            tvtag.setText(tag);
            tvtag.setTextColor(PortfolioApplication.getInstance().getResources().getColor(R.color.white));
            // Recolours the tag's existing background drawable, which must be a GradientDrawable
            // for this cast to succeed.
            GradientDrawable background = (GradientDrawable) tvtag.getBackground();
            background.setColor(PortfolioApplication.getInstance().getResources().getColor(R.color.white_10));
            tvtag.setBackgroundDrawable(background);
            tagsLayout.addView(tagLayout);

        }

    }

    /**
     * The detail is stored even when the fragment is detached, but the views are only touched
     * while it is attached to an activity.
     */
    void bindPositionDetail(PositionDetail positionDetail) {
        this.positionDetail = positionDetail;
        if (getActivity() != null && isAdded()) {

            if (this.positionDetail.getPortfolio() != null) {
                combination = this.positionDetail.getPortfolio();
                // When no user is logged in, the followed flag is taken from CombinationEngine2's
                // copy of the same portfolio id, if it returns one.
                if (!PortfolioApplication.isLogin()) {
                    CombinationBean bean = new CombinationEngine2().fetchCombination(combination.getId());
                    if (bean != null) {
                        combination.setFollowed(bean.isFollowed());
                    }
                }

                EventBus.getInstance().post(new CombinationFollowEvent(combination, 1));

                dayNetValueText.setText(NumberFormatUtils.formatDecimal(2, positionDetail.getPortfolio().getChng_pct_day()));

                followNumText.setText(combination.getFollowerCount() + "");


                String[] levels_investment_risk = getActivity().getResources().getStringArray(R.array.levels_investment_risk);
                // Risk code 100 maps to entry 1 of levels_investment_risk, 101 maps to entry 3,
                // and any other value maps to entry 5.
                if (combination.getInvestmentRisk() == 100) {
                    historyNetValueText.setText(levels_investment_risk[1]);
                } else if (combination.getInvestmentRisk() == 101) {
                    historyNetValueText.setText(levels_investment_risk[3]);
                } else {
                    historyNetValueText.setText(levels_investment_risk[5]);
                }
            }
            // Draws the net value from positionDetail and then from combination, which at this
            // point is the same portfolio whenever it is non-null.
            reloadNetValue(currentTab);
            showRecommendTags();
            updateNetValueView();
        }

    }
}

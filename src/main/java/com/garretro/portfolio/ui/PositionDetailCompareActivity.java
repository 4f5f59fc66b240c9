/*
 * Shows a portfolio's positions before and after a buy, a sell or a rebalance, side by side. Each
 * static starter puts COMPARE_TYPE 0, 1 or 2 with the portfolio and card ids, plus an amount for a
 * buy or shares for a sell. readExtras copies these into fields, and loadCompareData, run from
 * onCreate, sets the title and sends the matching request. The shared resultCallback hides
 * loading, sets both headings from compareType and fills the before and after columns. A
 * compareType outside 0 to 2 sends no request and leaves title and headings unchanged.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.PositionCompareBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.engine.CompareEngine;
import com.garretro.portfolio.engine.RebalanceEngine;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * des:购买前后仓位对比页
 */
public class PositionDetailCompareActivity extends AssestsBaseActivity {

    @ViewInject(value = R.id.tv_before_adjust)
    private TextView beforeAdjustText;
    @ViewInject(value = R.id.tv_after_adjust)
    private TextView afterAdjustText;
    @ViewInject(value = R.id.tv_compare_hint)
    private TextView compareHintText;

    @ViewInject(value = R.id.ll_before_adjust)
    private LinearLayout beforeContainer;
    @ViewInject(value = R.id.ll_after_adjust)
    private LinearLayout afterContainer;
    //调仓前后右向左指示
    @ViewInject(value = R.id.iv_debit)
    private ImageView debitIcon;

    // 基金组合Id
    private String fundPortfolioId;
    // 银行卡id
    private String bankCardId;
    //调仓前后的参数
    private String amount;
    /**
     * At most one of amount and shares is set per launch: amount for a buy, shares for a sell,
     * neither for a rebalance.
     */
    private String shares;

    //调仓类型，可以是买入，卖出，调仓
    private int compareType = 0;

    /**
     * Type 0; the amount string is passed to CompareEngine as given.
     */
    public static void startBuyCompare(Context context, String portfolioId, String cardId, String amountStr) {
        Intent intent = new Intent(context, PositionDetailCompareActivity.class);
        intent.putExtra("COMPARE_TYPE", 0);
        intent.putExtra("FUND_PORTFOLIO_ID", portfolioId);
        intent.putExtra("BANK_CARD_ID", cardId);
        intent.putExtra("AMOUNT", amountStr);
        context.startActivity(intent);
    }

    /**
     * Type 1; the shares string is passed to CompareEngine as given.
     */
    public static void startSellCompare(Context context, String portfolioId, String cardId, String sharesStr) {
        Intent intent = new Intent(context, PositionDetailCompareActivity.class);
        intent.putExtra("COMPARE_TYPE", 1);
        intent.putExtra("FUND_PORTFOLIO_ID", portfolioId);
        intent.putExtra("BANK_CARD_ID", cardId);
        intent.putExtra("SHARES", sharesStr);
        context.startActivity(intent);
    }

    /**
     * Type 2, launched from the rebalance screen with its current card and no amount or shares.
     */
    public static void startRebalanceCompare(Context context, String portfolioId, String cardId) {
        Intent intent = new Intent(context, PositionDetailCompareActivity.class);
        intent.putExtra("COMPARE_TYPE", 2);
        intent.putExtra("FUND_PORTFOLIO_ID", portfolioId);
        intent.putExtra("BANK_CARD_ID", cardId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_detail_compare);
        // Fills the @ViewInject fields from the layout just set, so it must follow setContentView
        // and precede loadCompareData, whose callback writes to those views.
        ViewUtils.inject(this);
        initBackListener();
        loadCompareData();
    }

    private void initBackListener() {
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 更新界面标题
     */
    final void updateCompareTexts() {
        // Called only from the result callback, so headings, hint and arrow appear together with
        // the data.
        compareHintText.setText(R.string.combination_position_hint);
        debitIcon.setVisibility(View.VISIBLE);
        switch (compareType) {
            case 0:
                beforeAdjustText.setText(R.string.buy_before_position);
                afterAdjustText.setText(R.string.buy_after_position);
                break;

            case 1:
                beforeAdjustText.setText(R.string.sell_before_position);
                afterAdjustText.setText(R.string.sell_after_position);
                break;
            case 2:
                beforeAdjustText.setText(R.string.rebalance_before_position);
                afterAdjustText.setText(R.string.rebalance_after_position);
                break;
        }
    }

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        // A missing type defaults to 0, the buy comparison; missing strings come back as null.
        compareType = extras.getInt("COMPARE_TYPE", 0);
        fundPortfolioId = extras.getString("FUND_PORTFOLIO_ID");
        bankCardId = extras.getString("BANK_CARD_ID");
        amount = extras.getString("AMOUNT");
        shares = extras.getString("SHARES");

    }

    /**
     * 请求数据
     */
    private void loadCompareData() {
        // Each case shows loading before its request, and resultCallback's hideLoading ends it.
        switch (compareType) {
            case 0:
                setTitle(R.string.title_buy_compare);
                showLoading();
                CompareEngine.requestBuyCompare(fundPortfolioId, bankCardId, amount, resultCallback);
                break;
            case 1:
                setTitle(R.string.title_sell_compare);
                showLoading();
                CompareEngine.requestSellCompare(fundPortfolioId, bankCardId, shares, resultCallback);
                break;
            case 2:
                setTitle(R.string.title_rebalance_compare);
                showLoading();
                RebalanceEngine.requestRebalanceCompare(fundPortfolioId, bankCardId, resultCallback);
                break;
        }
    }

    /**
     * 结果回调
     */
    private AsyncDataTask<PositionCompareBean> resultCallback = new AsyncDataTask<PositionCompareBean>() {
        // One callback serves all three request kinds, since each delivers a PositionCompareBean.
        @Override
        public void onSucceed(PositionCompareBean result) {
            hideLoading();
            updateCompareTexts();
            renderComparison(result);
        }
    };


    /**
     * 渲染数据
     */
    private void renderComparison(PositionCompareBean result) {
        // A null result leaves both columns as they were.
        if (result != null) {
            //购买前的持仓
            List<PositionCompareBean.PositionCompareItem> beforePositions = result.getBeforePositions();
            //有持仓数据
            if (beforePositions != null && beforePositions.size() > 0) {
                // Clearing first keeps a repeated result from stacking rows; the column gets a
                // header row, then one row per position with its value through market_value_foramt
                // and its percent through formatPercent with 2 as first argument.
                beforeContainer.removeAllViews();
                beforeContainer.addView(createTitleRow(getString(R.string.abbr_name), getString(R.string.market_value), getString(R.string.percent)));
                for (PositionCompareBean.PositionCompareItem item : beforePositions) {
                    beforeContainer.addView(createItemRow(item.getFund().getAbbrName(), getString(R.string.market_value_foramt, item.getWorth_value()), NumberFormatUtils.formatPercent(2, item.getPercent())));
                }
            } else {
                // An empty or missing list becomes one row with the no-position text and blank
                // value and percent cells.
                beforeContainer.removeAllViews();
                beforeContainer.addView(createTitleRow(getString(R.string.no_position_share), "", ""));
            }
            //购买后的预分配
            List<PositionCompareBean.PositionCompareItem> afterPositions = result.getAfterPositions();
            if (afterPositions != null && afterPositions.size() > 0) {
                afterContainer.removeAllViews();
                // Same as the before column, but the header uses the estimated value and percent
                // labels.
                afterContainer.addView(createTitleRow(getString(R.string.abbr_name), getString(R.string.estimate_market_value), getString(R.string.estimate_percent)));
                for (PositionCompareBean.PositionCompareItem item : afterPositions) {
                    afterContainer.addView(createItemRow(item.getFund().getAbbrName(), getString(R.string.market_value_foramt, item.getWorth_value()), NumberFormatUtils.formatPercent(2, item.getPercent())));
                }
            } else {
                afterContainer.removeAllViews();
                afterContainer.addView(createTitleRow(getString(R.string.no_position_share), "", ""));
            }
        }
    }

    /**
     * Header and data rows differ only in layout; both fill three text views in name, value,
     * percent order.
     */
    private View createTitleRow(String title1, String title2, String title3) {
        View view = View.inflate(this, R.layout.item_position_detail_compare_title, null);
        TextView fundNameText = (TextView) view.findViewById(R.id.tv_fund_name);
        TextView marketValueText = (TextView) view.findViewById(R.id.tv_market_value);
        TextView percentText = (TextView) view.findViewById(R.id.tv_percent);
        fundNameText.setText(title1);
        marketValueText.setText(title2);
        percentText.setText(title3);
        return view;
    }

    private View createItemRow(String itemFundName, String itemMarketValue, String itemPercent) {
        View view = View.inflate(this, R.layout.item_position_detail_compare, null);
        TextView fundNameText = (TextView) view.findViewById(R.id.tv_fund_name);
        TextView marketValueText = (TextView) view.findViewById(R.id.tv_market_value);
        TextView percentText = (TextView) view.findViewById(R.id.tv_percent);
        fundNameText.setText(itemFundName);
        marketValueText.setText(itemMarketValue);
        percentText.setText(itemPercent);
        return view;
    }

    @Override
    protected boolean checkLoginState() {
        // Login state is taken from the application-wide flag.
        return PortfolioApplication.getInstance().isLogin();
    }

}

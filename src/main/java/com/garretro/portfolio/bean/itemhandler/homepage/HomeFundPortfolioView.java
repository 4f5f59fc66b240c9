/*
 * Lists up to three fund portfolios, inflating one row per FundCombinationBean. Each row colours
 * its rate text and description background by the portfolio's investment risk code. setData
 * ignores a null or empty list and keeps the existing rows; otherwise it stores the list and
 * createView rebuilds every row. Each row carries its bean as the view tag, and onClick reads it
 * back to open CombinationDetailActivity.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundCombinationBean;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.CombinationDetailActivity;

import java.util.List;

public class HomeFundPortfolioView extends LinearLayout implements View.OnClickListener {
    private Context mContext;


    public HomeFundPortfolioView(Context context) {
        super(context);
        mContext = context;
    }

    public HomeFundPortfolioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomeFundPortfolioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 最多只显示的组合数量
     */
    public static final int COUNT_ITEM = 3;

    /**
     * 低风险
     */
    public static final int RISK_LOW = 100;
    /**
     * 中风险
     */
    public static final int RISK_MIDDLE = 101;
    /**
     * 高风险
     */
    public static final int RISK_HIGH = 102;
    /**
     * The last non-empty list given to setData; only createView reads it.
     */
    private List<FundCombinationBean> mData;

    public void setData(List<FundCombinationBean> data) {
        if (data != null && data.size() > 0) {
            mData = data;
            createView();
        }
    }

    private void createView() {
        int size = mData.size();
        removeAllViews();
        // The loop stops at whichever limit comes first: 5 portfolios give 3 rows, 2 portfolios
        // give 2 rows.
        for (int i = 0; i < COUNT_ITEM && i < size; i++) {
            FundCombinationBean portfolioBean = mData.get(i);
            View child = View.inflate(getContext(), R.layout.layout_item_portfolio_homepage, null);
            TextView tvName = (TextView) child.findViewById(R.id.tv_portfolio_name);
            TextView tvRate = (TextView) child.findViewById(R.id.tv_rate);
            TextView tvRatePeroidDesc = (TextView) child.findViewById(R.id.tv_rate_peroid_desc);
            TextView tvPortfolioDesc = (TextView) child.findViewById(R.id.tv_portfolio_desc);
            View viewLine = child.findViewById(R.id.view_line);
            tvName.setText(portfolioBean.getName());
            tvPortfolioDesc.setText(portfolioBean.getRecommend_title());
            tvRate.setText(NumberFormatUtils.formatRate(2, portfolioBean.getRecommend_percent_value()));
            tvRatePeroidDesc.setText(portfolioBean.getRecommend_percent_display());

            // The risk value is compared as a float against the int codes. 102 selects orange and
            // 101 selects yellow; every other value, 100 included, falls to blue.
            float level = portfolioBean.getInvestmentRisk();
            if (level == RISK_HIGH) {
                viewLine.setVisibility(View.GONE);
                tvRate.setTextColor(getResources().getColor(R.color.theme_orange));
                tvPortfolioDesc.setBackgroundResource(R.drawable.bg_button_orange);
            } else if (level == RISK_MIDDLE) {
                viewLine.setVisibility(View.GONE);
                tvRate.setTextColor(getResources().getColor(R.color.fund_special_yellow));
                tvPortfolioDesc.setBackgroundResource(R.drawable.bg_button_yellow);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                tvRate.setTextColor(getResources().getColor(R.color.theme_blue));
                tvPortfolioDesc.setBackgroundResource(R.drawable.bg_button_blue);
            }

            // Line visibility is decided here by position alone, whatever the risk branch set:
            // only the third row (index 2) shows it, so a list shorter than three shows none.
            viewLine.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
            child.setOnClickListener(this);
            // The whole bean is stored so onClick can pass it on without looking it up again.
            child.setTag(portfolioBean);
            addView(child);
        }
    }


    @Override
    public void onClick(View v) {
        Object obj = v.getTag();

        // Only a FundCombinationBean tag opens the detail screen; any other tag leaves the tap
        // unhandled.
        if (null != obj && obj instanceof FundCombinationBean) {
            FundCombinationBean portfolioBean = (FundCombinationBean) obj;
            mContext.startActivity(CombinationDetailActivity.newIntent(mContext, portfolioBean));
        }
    }


}

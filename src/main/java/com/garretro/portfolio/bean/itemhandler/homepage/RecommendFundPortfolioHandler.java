/*
 * Binds one FundCombinationBean to the home-page fund portfolio layout for the adapter framework.
 * getLayoutResId supplies the layout and onBindView fills in the name, the formatted cumulative
 * value, the recommend title and the minimum purchase amount. It also sets a click on the root
 * that opens the combination's detail screen. The Context passed in is used both for resources and
 * for starting the activity.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.view.View;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundCombinationBean;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.ui.CombinationDetailActivity;

/**
 * 基金组合推荐处理器
 */
public class RecommendFundPortfolioHandler extends SimpleItemHandler<FundCombinationBean> {

    Context mContext;

    public RecommendFundPortfolioHandler(Context context) {
        mContext = context;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.layout_home_fund_portfolio;
    }

    @Override
    public void onBindView(ItemViewHolder holder, final FundCombinationBean bean, final int pos) {
        holder.getView(R.id.vertical_divider).setBackgroundColor(ResourceUtils.getColor(mContext, R.color.drivi_line));
        holder.getTextView(R.id.tv_portfolio_name).setText(bean.getName());
        holder.getTextView(R.id.tv_profit_rate).setText(NumberFormatUtils.format(2, bean.getCumulative()));
        holder.getTextView(R.id.tv_desc).setText(bean.getRecommend_title());
        // The minimum buy amount is cast to int before it fills the blank_amount_min template, so
        // any fractional part is not shown.
        holder.getTextView(R.id.tv_amount_min).setText(String.format(ResourceUtils.getString(mContext, R.string.blank_amount_min),
                (int) bean.getAmount_min_buy()));//设置起购额
        // The listener is set again on every bind, so a recycled view always opens the bean it
        // currently shows.
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(CombinationDetailActivity.newIntent(mContext,bean));
            }
        });
    }
}

/*
 * Builds a single fund manager card from a FundManagerBean, entirely within the constructor. The
 * card shows the manager's name, recommendation title and avatar, plus two six-month figures
 * formatted as rates with two decimals. Tapping the card's root opens FundManagerActivity with the
 * manager id as a string. There is no setter, so showing a different manager takes a new view.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.ui.FundManagerActivity;

public class HomeFundManagerView extends FrameLayout {
    Context mContext;
    FundManagerBean mData;

    public HomeFundManagerView(Context context, FundManagerBean data) {
        super(context);
        mContext = context;
        mData = data;
        initView();
    }

    private void initView() {
        // The layout is inflated and attached to this FrameLayout, so the returned view is this
        // view and the lookups below search the inflated content.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_home_fund_manager, this, true);
        TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
        tvName.setText(mData.name);
        TextView tvCompany = (TextView) layout.findViewById(R.id.tv_company);
        tvCompany.setText(mData.recommend_title);
        TextView tvProfitTitle = (TextView) layout.findViewById(R.id.tv_profit_title);
        tvProfitTitle.setText(ResourceUtils.getResString(mContext, R.string.index_rate_six_month));
        TextView tvWeekWinRateTitle = (TextView) layout.findViewById(R.id.tv_week_win_rate_title);
        tvWeekWinRateTitle.setText(ResourceUtils.getResString(mContext, R.string.win_rate_six_month));
        TextView tvWeekWinRate = (TextView) layout.findViewById(R.id.tv_week_win_rate);
        // The win rate comes from a keyed lookup on the bean rather than a field, and is converted
        // to float before being formatted with 2 decimals.
        tvWeekWinRate.setText(NumberFormatUtils.formatRate(2, mData.getValue("-win_rate_six_month").floatValue()));
        TextView tvWeekProfitRate = (TextView) layout.findViewById(R.id.tv_week_profit_rate);
        tvWeekProfitRate.setText(NumberFormatUtils.formatRate(2, mData.index_rate_six_month));

        ImageView ivAvatar = (ImageView) layout.findViewById(R.id.iv_avatar);
        ImageLoader.displayAvatar(mData.avatar_sm, ivAvatar);
        layout.findViewById(R.id.rootView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a String by concatenation, and it is read from mData when
                // the tap happens.
                mContext.startActivity(FundManagerActivity.newIntent(mContext, mData.id + ""));
            }
        });
    }

}

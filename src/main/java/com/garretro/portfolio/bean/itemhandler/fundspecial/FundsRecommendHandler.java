/*
 * Binds one recommended fund to a card showing either a rate headline with its label or, failing
 * that, a plain recommend title. The card also gets the fund name, a row of comma-separated tags
 * and a click that opens the fund's detail screen. onBindView picks the headline form and hands
 * the split tag text to addTag, which clears and refills the tag row.
 */
package com.garretro.portfolio.bean.itemhandler.fundspecial;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.FundDetailActivity;

public class FundsRecommendHandler extends SimpleItemHandler<FundPriceBean> {

    public Context mContext;

    public FundsRecommendHandler(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_funds_recommend;
    }


    @Override
    public void onBindView(ItemViewHolder holder, final FundPriceBean item, int index) {

        String recommendDesc = item.getRecommend_percent_display();
        float recommendYield = item.getRecommend_percent_value();
        TextView tv_profit_rate_title = holder.getTextView(R.id.tv_profit_rate_title);
        TextView tv_profit_rate = holder.getTextView(R.id.tv_profit_rate);
        TextView tv_fund_desc = holder.getTextView(R.id.tv_fund_desc);
        // The rate form needs both a non-empty label and a non-zero value; missing either falls
        // back to the recommend title, e.g. a value of 0 hides the rate even when the label is
        // set.
        if (TextUtils.isEmpty(recommendDesc) || recommendYield == 0) {
            // Visibility is set in both branches so a recycled card never keeps the other form
            // showing.
            tv_profit_rate_title.setVisibility(View.GONE);
            tv_profit_rate.setVisibility(View.GONE);
            tv_fund_desc.setVisibility(View.VISIBLE);
            tv_fund_desc.setText(item.getRecommend_title());
        } else {
            tv_profit_rate_title.setVisibility(View.VISIBLE);
            tv_profit_rate.setVisibility(View.VISIBLE);
            tv_fund_desc.setVisibility(View.GONE);
            tv_profit_rate_title.setText(recommendDesc);
            String result = NumberFormatUtils.format(2, recommendYield);
            SpannableString spannableString = new SpannableString(result);
            // Only the first percent sign, if the formatted text has one, gets the
            // funds_percent_style span; e.g. for "5.20%" the span covers index 4 to 5.
            int pIndex = result.indexOf("%");
            if (pIndex != -1) {
                TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.funds_percent_style);
                spannableString.setSpan(span, pIndex, pIndex + "%".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_profit_rate.setText(spannableString);
        }
        holder.getTextView(R.id.tv_fund_name).setText(item.getAbbrname());
        LinearLayout ll_tags = holder.getView(R.id.ll_tags);
        // Splitting on commas drops trailing empty entries, so "a,b," gives two tags.
        String[] tagStrs = item.getRecommend_desc().split(",");

        if (tagStrs != null) {
            addTag(tagStrs, ll_tags);
        }
        holder.getView(R.id.ll_funds_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives a SelectStockBean built from this item.
                mContext.startActivity(FundDetailActivity.newIntent(mContext, SelectStockBean.copy(item)));
            }
        });

    }


    private void addTag(String[] strtag, LinearLayout mIndexLayout) {
        // Cleared first so a recycled card never keeps tags from an earlier fund.
        mIndexLayout.removeAllViews();

        if (strtag != null && strtag.length > 0) {
            for (String s : strtag) {
                // A blank entry ends the loop, so tags after it are not shown; e.g. "a, ,b" shows
                // only "a".
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                    return;
                }
                // Surrounding spaces are trimmed, so "a, b" shows "a" and "b".
                s = s.trim();
                View tagview = View.inflate(mContext, R.layout.layout_fund_homepage_tag, null);
                TextView tagText = (TextView) tagview.findViewById(R.id.tv_tag);
                tagText.setSingleLine();
                tagText.setText(s);
                tagText.setTextColor(PortfolioApplication
                        .getInstance().getResources().getColor(R.color.theme_orange));
                tagText.setBackgroundResource(R.drawable.bg_tv_edge_orange);
                mIndexLayout.addView(tagview);
            }
        }
    }

}

/*
 * Binds one special financing topic to a card, reading its comma-separated recommend_desc as
 * subject, description and tags. The subject's background is tinted from a fixed palette, and a
 * click opens the topic's web page. The palette slot comes from the distance between the bound
 * position and the index set through setIndex, so setIndex changes the colours of cards bound
 * after it. addTag appends at most five of the remaining entries to the cleared tag row.
 */
package com.garretro.portfolio.bean.itemhandler.fundspecial;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.RecommendFundSpecialFinancingBean;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.ui.WebActivity;

import java.text.MessageFormat;
import java.util.Arrays;

public class FundsSpecialFinancingsHandler extends SimpleItemHandler<RecommendFundSpecialFinancingBean> {

    public Context mContext;
    /**
     * Offset for the palette choice; it stays 0 until setIndex is called.
     */
    private int index;

    public FundsSpecialFinancingsHandler(Context context) {
        mContext = context;
    }

    public void setIndex(int position) {
        this.index = position;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_funds_special_financings;
    }


    @Override
    public void onBindView(ItemViewHolder holder, final RecommendFundSpecialFinancingBean item, int position) {
        TextView tv_special_financing_subject = holder.getTextView(R.id.tv_special_financing_subject);
        TextView tv_special_financing_title = holder.getTextView(R.id.tv_special_financing_title);
        TextView tv_special_financing_desc = holder.getTextView(R.id.tv_special_financing_desc);
        LinearLayout ll_tags = holder.getView(R.id.ll_tags);
        // Cleared up front so a card with fewer than three parts shows no tags left over from an
        // earlier topic.
        ll_tags.removeAllViews();
        tv_special_financing_title.setText(item.getRecommend_title());

        // Parts by position: the first is the subject, the second the trimmed description, and the
        // rest are tags; e.g. "Bond,Steady,low risk,short" gives subject "Bond", description
        // "Steady" and two tags.
        String[] tagStrs = item.getRecommend_desc().split(",");

        if (tagStrs != null) {
            if (tagStrs.length > 0) {

                tv_special_financing_subject.setText(tagStrs[0]);
            }
            if (tagStrs.length > 1) {

                tv_special_financing_desc.setText(tagStrs[1].trim());
            } else {
                // Cleared when there is no second part so a recycled card does not keep an old
                // description.
                tv_special_financing_desc.setText("");
            }
            if (tagStrs.length > 2) {

                addTag(Arrays.copyOfRange(tagStrs, 2, tagStrs.length), ll_tags);
            }
        }

        GradientDrawable mback = (GradientDrawable) tv_special_financing_subject.getBackground();
        if (mback != null) {
            // The slot is |position - index| mod 20, so the palette needs at least 20 entries;
            // e.g. position 23 with index 1 picks slot 2.
            mback.setColor(mContext.getResources()
                    .getColor(ColorUtils.colorResIds[Math.abs(position - index) % 20]));
        }


        holder.getView(R.id.ll_fund_special_financings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic's page opens in the web screen.
                mContext.startActivity(WebActivity.newIntent(mContext, item.getRecommend_title(),
                        UrlBuilder.getAbsoluteUrl(MessageFormat.format(Urls.TOPIC_DETAIL, String.valueOf(item.getId())))));
            }
        });
    }


    private void addTag(String[] strtag, LinearLayout mIndexLayout) {

        if (strtag != null && strtag.length > 0) {
            // Caps the tags at five; e.g. seven entries show only the first five.
            int maxTagNum = strtag.length <= 5 ? strtag.length : 5;
            String[] newStr = Arrays.copyOfRange(strtag, 0, maxTagNum);
            for (String s : newStr) {
                // An empty entry ends the loop; unlike the description, tags are shown untrimmed.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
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

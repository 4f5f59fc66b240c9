/*
 * Fills a horizontal row with one icon-and-title view per ad of an AdBean, and opens an ad's
 * redirect URL through MessageHandler when its view is clicked. Each view carries its URL as its
 * tag, which onClick reads back; the handler itself is the shared click listener.
 */
package com.garretro.portfolio.bean.itemhandler.fundspecial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;

public class FundsNavIconHandler extends SimpleItemHandler<AdBean> implements View.OnClickListener {

    public Context mContext;


    public FundsNavIconHandler(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_funds_nav_icon;
    }


    @Override
    public void onBindView(ItemViewHolder holder, AdBean item, int index) {
        LinearLayout ll_nav_icons = holder.getView(R.id.ll_nav_icons);
        // One params object with weight 1 is shared by every icon, so the row's leftover width is
        // split evenly among them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Cleared before the null and empty checks, so a rebind with no ads leaves an empty row
        // rather than stale icons.
        ll_nav_icons.removeAllViews();
        if (item != null && item.getAds() != null && item.getAds().size() > 0) {
            for (AdBean.AdsEntity ads : item.getAds()) {
                View navIotemView = View.inflate(mContext, R.layout.item_funds_nav_icon, null);
                ImageView iv_icon = (ImageView) navIotemView.findViewById(R.id.iv_icon);
                TextView tv_subject = (TextView) navIotemView.findViewById(R.id.tv_subject);
                ImageLoader.displayImage(ads.getImage(), iv_icon);
                tv_subject.setText(ads.getTitle());
                navIotemView.setOnClickListener(this);
                navIotemView.setTag(ads.getRedirect_url());
                ll_nav_icons.addView(navIotemView, layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindView holds the ad's redirect URL; an ad without one opens nothing.
        new MessageHandler(mContext).handleURL((String) v.getTag());
    }
}

/*
 * Binds a recommended-managers row by inflating one child view per manager into a container. Each
 * child shows the manager's name and company, and a tap opens FundManagerActivity with that
 * manager's id. The Context given at construction is used both to inflate the children and to
 * start the activity.
 */
package com.garretro.portfolio.bean.itemhandler.fundspecial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.RecommendFundSpecialFundManagerBean;
import com.garretro.portfolio.ui.FundManagerActivity;

/**
 * The managers' banner row: a strip of managers, each with name and company; a tap opens the
 * manager's page.
 */
public class FundSpecialFundManagerBannerHandler extends SimpleItemHandler<RecommendFundSpecialFundManagerBean> {
    private Context mContext;

    public FundSpecialFundManagerBannerHandler(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_fund_special_manager_banner;
    }

    @Override
    public void onBindView(ItemViewHolder holder, RecommendFundSpecialFundManagerBean data, int position) {
        LinearLayout container = holder.getView(R.id.ll_managers);
        // A reused holder still holds the children of its previous bind. Without this clear, each
        // rebind would append another full set of managers.
        container.removeAllViews();
        for (final FundManagerBean manager : data.managers) {
            // The container is passed as parent with attachToRoot false, so the child gets the
            // container's layout params but is only attached by the addView below.
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_fund_special_manager, container, false);
            ((TextView) item.findViewById(R.id.tv_manager_name)).setText(manager.name);
            ((TextView) item.findViewById(R.id.tv_manager_company)).setText(manager.fund_company);
            // The listener captures this iteration's final manager, so each child opens its own
            // manager and not the last one in the loop.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric id is turned into a string here, because the activity's intent
                    // factory takes the id as a String.
                    mContext.startActivity(FundManagerActivity.newIntent(mContext, String.valueOf(manager.id)));
                }
            });
            container.addView(item);
        }
        super.onBindView(holder, data, position);
    }
}

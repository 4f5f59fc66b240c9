/*
 * Binds a WalletChangeBean into a row and colours its amount by its sign.
 */
package com.garretro.portfolio.bean.itemhandler;

import android.content.Context;

import com.garretro.adapter.handler.ItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.WalletChangeBean;

/**
 * One wallet change row: what it was and when, and the signed amount, red for money in and green
 * for money out.
 */
public class WalletChangeHandler implements ItemHandler<WalletChangeBean> {
    private final Context context;

    public WalletChangeHandler(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_wallet_change;
    }

    @Override
    public void onBindView(ItemViewHolder holder, WalletChangeBean data, int position) {
        holder.getTextView(R.id.tv_title).setText(data.title);
        holder.getTextView(R.id.tv_time).setText(data.time);
        holder.getTextView(R.id.tv_amount).setText(data.amount);
        // Only a leading minus counts as money out. "-5.00" turns green, "5.00" or "+5.00" turns
        // red, and a null amount falls to red without throwing.
        boolean out = data.amount != null && data.amount.startsWith("-");
        // The colour comes from the context's resources, which is why the handler needs a Context
        // from its caller.
        holder.getTextView(R.id.tv_amount).setTextColor(context.getResources().getColor(out ? R.color.green : R.color.red));
    }
}

/*
 * Binds a section footer row: the bean's title, a hidden subtitle, a visible "more" label, and a
 * divider that hide removes. The click listener is set again on every bind, so it always acts on
 * the current bean. Only a type-7 bean with a company id leads to a screen.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.HomeMoreBean;
import com.garretro.portfolio.ui.FundManagerOwedCompanyActivity;

/**
 * A section's "more" row in a list: its title and the "more" label; hide hides the bottom divider.
 * A tap on a company's managers row (type 7) opens all the company's managers.
 */
public class HomeMoreHandler extends SimpleItemHandler<HomeMoreBean> {
    private Context mContext;

    public HomeMoreHandler(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_more_data;
    }

    @Override
    public void onBindView(ItemViewHolder holder, final HomeMoreBean data, int position) {
        holder.getTextView(R.id.title).setText(data.getTitle());
        // INVISIBLE keeps the subtitle's space in the layout, unlike the GONE used for the divider
        // below.
        holder.getTextView(R.id.subtitle).setVisibility(View.INVISIBLE);
        TextView more = holder.getTextView(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setText(R.string.more);
        holder.getView(R.id.divider).setVisibility(data.hide ? View.GONE : View.VISIBLE);
        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so either one, or any type other
                // than 7, makes the tap do nothing.
                if (data.type == 7 && !TextUtils.isEmpty(data.companyid)) {
                    FundManagerOwedCompanyActivity.start(mContext, data.companyid, data.cname);
                }
            }
        });
        super.onBindView(holder, data, position);
    }
}

/*
 * Shows a position-history date header: the row's date string goes through
 * DateFormatUtils.formatDate and the result is placed in the layout's date text view.
 */
package com.garretro.portfolio.bean.itemhandler.fundcombinationhistory;

import android.content.Context;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.utils.DateFormatUtils;

public class HistoryPositionDateHandler extends SimpleItemHandler<String> {
    private Context mContext;

    public HistoryPositionDateHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_history_position_date;
    }

    @Override
    public void onBindView(ItemViewHolder holder, String data, int position) {
        // The raw string comes straight from the adapter item, and formatting happens on every
        // bind, so changing the display format only needs DateFormatUtils.
        TextView dateText = holder.getTextView(R.id.tv_date);
        dateText.setText(DateFormatUtils.formatDate(data));
    }
}

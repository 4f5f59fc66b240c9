/*
 * Binds one holding change from a portfolio's position history into a list row. The row shows the
 * symbol name and code, then the weight moving from a start percentage to an end percentage. It
 * also shows a reference price whose precision and label template depend on whether the symbol
 * type counts as a fund. The Context given to the constructor is used only to read string
 * resources while binding.
 */
package com.garretro.portfolio.bean.itemhandler.fundcombinationhistory;

import android.content.Context;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.HistoryPositionDetail.HistoryPositionItem;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.utils.StockTypeUtils;

public class HistoryPositionItemHandler extends SimpleItemHandler<HistoryPositionItem> {
    private Context mContext;

    public HistoryPositionItemHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_history_position_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, HistoryPositionItem data, int position) {
        TextView nameText = holder.getTextView(R.id.tv_name);
        nameText.setText(data.getSymbol_name());
        TextView symbolText = holder.getTextView(R.id.tv_symbol);
        symbolText.setText(data.getSymbol_code());
        TextView changeText = holder.getTextView(R.id.tv_change);
        // Both percentages are formatted to two decimals and then placed, in order, into the two
        // placeholders of the change template, so the template's first slot receives the from
        // value and its second receives the to value.
        String change = String.format(ResourceUtils
                        .getString(mContext, R.string.blank_history_position_change),
                NumberFormatUtils.formatNumber(2, data.getFrom_percent()),
                NumberFormatUtils.formatNumber(2, data.getTo_percent()));
        changeText.setText(change);
        // The same price view is filled in either branch; funds get four decimals and the fund
        // label template, and all other symbol types get two decimals and the stock template, so
        // each row shows exactly one of the two labels.
        if (StockTypeUtils.isFundSymbolType(data.getSymbol_type())) {
            String priceNumber = NumberFormatUtils.formatPrice(4, data.getPrice());
            TextView priceText = holder.getTextView(R.id.tv_refrence_price);
            String price = String.format(ResourceUtils
                    .getString(mContext, R.string.fund_blank_history_position_price), priceNumber);
            priceText.setText(price);
        } else {
            String priceNumber = NumberFormatUtils.formatPrice(2, data.getPrice());
            TextView refrenceText = holder.getTextView(R.id.tv_refrence_price);
            String price = String.format(ResourceUtils
                    .getString(mContext, R.string.stock_blank_history_position_price), priceNumber);
            refrenceText.setText(price);
        }
    }
}

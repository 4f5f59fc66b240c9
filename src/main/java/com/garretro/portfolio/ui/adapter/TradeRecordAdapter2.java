/*
 * Binds the cash-bao trade list to rows: title, time, amount and status. The title comes from the
 * direction and the opposite trade record, and the amount is always shown with two decimals.
 * Unlike the fund records, the status here gets text but no colour.
 */
package com.garretro.portfolio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.CashBaoTradeInfo;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.garretro.portfolio.utils.TradeStatusHelper;

import java.util.List;

/**
 * The cash-bao's trade records: what the trade was, its time, its amount and its status.
 */
public class TradeRecordAdapter2 extends BaseAdapter {

    private final Context context;
    /**
     * Read live by index, so changes to it show after notifyDataSetChanged.
     */
    private final List<CashBaoTradeInfo> records;

    public TradeRecordAdapter2(Context context, List<CashBaoTradeInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public CashBaoTradeInfo getItem(int position) {
        // Returns the record type directly, so callers need no cast.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_bao_trade_record, parent, false);
        }
        // All four fields are rewritten on every bind, so a recycled row shows only this record.
        CashBaoTradeInfo record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(
                TradeDirectionUtils.getCashBaoTitle(record.getDirection(), record.getOpposite_trade_record()));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getTime());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(NumberFormatUtils.formatDecimal(2, record.getAmount()));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(
                TradeStatusHelper.getStatusTextRes(record.getStatus(), record.getDirection()));
        return convertView;
    }
}

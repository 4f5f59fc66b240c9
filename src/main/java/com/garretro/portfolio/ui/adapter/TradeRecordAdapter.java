/*
 * Binds fund or portfolio trade records to list rows. The isCombination flag, fixed at
 * construction, chooses whether the row shows the portfolio's name or the fund's short name, and
 * it also goes to the amount formatter. The direction, date, amount and status texts come from
 * helper utilities, and only the status also gets a colour.
 */
package com.garretro.portfolio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundTradeBean;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.garretro.portfolio.utils.TradeStatusHelper;

import java.util.ArrayList;

/**
 * The trade records of funds (or of portfolios): the direction, the fund's or portfolio's name,
 * the date, the amount or shares and the status.
 */
public class TradeRecordAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FundTradeBean> records;
    /**
     * True for portfolio records and false for fund records.
     */
    private final boolean isCombination;

    public TradeRecordAdapter(Context context, ArrayList<FundTradeBean> records, boolean isCombination) {
        this.context = context;
        this.records = records;
        this.isCombination = isCombination;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is, and every view below is set on each bind, so nothing
        // carries over from the row's last record.
        if (view == null) {
            view = View.inflate(context, R.layout.item_fund_info4, null);
        }
        FundTradeBean record = records.get(position);
        TextView nameText = (TextView) view.findViewById(R.id.tv_fund_name);
        // Forced visible on every bind so the name shows whatever the layout's default.
        nameText.setVisibility(View.VISIBLE);
        if (isCombination) {
            // A record without a portfolio, or in the fund case without a fund, shows an empty
            // name rather than failing.
            nameText.setText(record.getPortfolio() == null ? "" : record.getPortfolio().name);
        } else {
            nameText.setText(record.getFund() == null ? "" : record.getFund().abbr_name);
        }
        ((TextView) view.findViewById(R.id.tv_trade_type)).setText(TradeDirectionUtils.getDirectionText(record.getDirection()));
        ((TextView) view.findViewById(R.id.tv_trade_time)).setText(DateFormatUtils.formatDate(record.getApply_date()));
        ((TextView) view.findViewById(R.id.tv_trade_value)).setText(TradeDirectionUtils.getAmountText(record, isCombination));
        TextView statusText = (TextView) view.findViewById(R.id.tv_trade_status);
        // The status label depends on both status and direction, but its colour below depends on
        // status alone.
        statusText.setText(TradeStatusHelper.getStatusTextRes(record.getStatus(), record.getDirection()));
        statusText.setTextColor(context.getResources().getColor(TradeStatusHelper.getStatusColorRes(record.getStatus())));
        // Hidden on every bind, so these rows never show the layout's image area.
        view.findViewById(R.id.ll_image).setVisibility(View.GONE);
        return view;
    }
}

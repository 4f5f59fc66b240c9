/*
 * The row count is the holdings plus one fund row. getItem gives null for that extra position, and
 * getView draws the fund row from that null. setLocked redraws at once. setDataList and
 * setFundPercent only store their values, and the list shows them after the next
 * notifyDataSetChanged.
 */
package com.garretro.portfolio.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.ConStockBean;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.List;

/**
 * A portfolio's holdings, each with its pie colour, name, code and share, then the fund share as
 * the last row. Locked (positions not public), the shares are hidden.
 */
public class PositionStockAdapter extends BaseAdapter {
    private final Activity activity;
    private List<ConStockBean> stocks;
    private boolean locked;
    /**
     * The fund row's share; only the last row shows it.
     */
    private float fundPercent;

    public PositionStockAdapter(Activity activity, List<ConStockBean> stocks) {
        this.activity = activity;
        this.stocks = stocks;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }

    public void setDataList(List<ConStockBean> stocks) {
        this.stocks = stocks;
    }

    public void setFundPercent(float fundPercent) {
        this.fundPercent = fundPercent;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows at all, not even the fund row. Three holdings give 4 rows,
        // and position 3 is the fund row.
        return stocks.isEmpty() ? 0 : stocks.size() + 1;
    }

    /** The holding, or null for the fund row. */
    @Override
    public ConStockBean getItem(int position) {
        // Every position at or beyond the list size maps to null, the fund row.
        return position < stocks.size() ? stocks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view is set again below, including the
        // fund row's empty symbol.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_position_stock, null);
        }
        ConStockBean stock = getItem(position);
        // A null holding selects the fund colour, name and share, and an empty symbol. When
        // locked, every row, the fund row included, shows "--" for its share.
        convertView.findViewById(R.id.v_color).setBackgroundColor(stock == null ? ColorUtils.FUND_COLOR : stock.getDutyColor());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(stock == null ? activity.getString(R.string.position_fund) : stock.getSymbol_name());
        ((TextView) convertView.findViewById(R.id.tv_symbol)).setText(stock == null ? "" : stock.getSymbol());
        ((TextView) convertView.findViewById(R.id.tv_percent)).setText(locked ? "--"
                : NumberFormatUtils.formatPercent(2, stock == null ? fundPercent : stock.getPercent()));
        return convertView;
    }
}

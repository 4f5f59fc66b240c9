/*
 * Shows fund managers in a list with one fixed row layout. Each getView fills name and company
 * from the bean, then takes the value that the request's sort key selects, formats it as a percent
 * with two decimals and colours it through ColorUtils. setRequest may be called at any time; rows
 * change only when next drawn.
 */
package com.garretro.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.ui.adapter.FundManagerRequest;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.List;

/**
 * The fund-manager list: each row shows the manager's name and company, and the rate that the
 * request sorts by.
 */
public class FundManagerAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FundManagerBean> mManagers;
    /**
     * Optional; while it or its sort is null the rate column is left blank.
     */
    private FundManagerRequest mRequest;

    public FundManagerAdapter(Context context, List<FundManagerBean> managers) {
        mContext = context;
        mManagers = managers;
    }

    /**
     * Returns this for chaining; it does not refresh rows itself.
     */
    public FundManagerAdapter setRequest(FundManagerRequest request) {
        mRequest = request;
        return this;
    }

    @Override
    public int getCount() {
        return mManagers.size();
    }

    @Override
    public Object getItem(int position) {
        return mManagers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, so every text below is set on each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_fund_manager_rate, parent, false);
        FundManagerBean manager = mManagers.get(position);
        ((TextView) row.findViewById(R.id.tv_manager_name)).setText(manager.name);
        ((TextView) row.findViewById(R.id.tv_manager_company)).setText(manager.fund_company);
        TextView rate = row.findViewById(R.id.tv_manager_rate);
        if (mRequest != null && mRequest.getSort() != null) {
            float value = manager.getValue(mRequest.getSort());
            rate.setText(NumberFormatUtils.formatPercent(2, value));
            rate.setTextColor(ColorUtils.getTextColor(value));
        } else {
            // Cleared rather than skipped, because a recycled row would otherwise keep the
            // previous manager's rate text.
            rate.setText("");
        }
        return row;
    }
}

/*
 * Shows a list of trade records passed in as fragment arguments, with one inflated row per record,
 * or an empty-state view when there are none. newInstance wraps the list with Parceler and stores
 * it in the arguments together with a boolean. onCreateView inflates the layout and prepares the
 * empty view, and onViewCreated then unwraps the arguments and renders. Rows are added directly
 * into the content layout, so every record costs one inflated view, and all rows are rebuilt on
 * each render.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.LinearLayout;
import com.garretro.portfolio.bean.TradeRecord;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.garretro.portfolio.utils.TradeStatusHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class MyTradeRecordListFragment extends Fragment implements Serializable {
    public static final String TAG = MyTradeRecordListFragment.class.getSimpleName();
    private Context context;
    private LinearLayout contentLayout;
    private View emptyView;
    private TextView emptyText;

    private List<TradeRecord> records;
    boolean flag;

    /**
     * Puts the wrapped list under "data" and the flag under the key that loadArguments reads back.
     * The keys here and in loadArguments must stay in step.
     */
    public static MyTradeRecordListFragment newInstance(ArrayList<TradeRecord> data, boolean flag) {
        MyTradeRecordListFragment recordListFragment = new MyTradeRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", Parcels.wrap(data));
        bundle.putBoolean("", flag);
        recordListFragment.setArguments(bundle);
        return recordListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getInstance().register(this);
        View view = inflater.inflate(R.layout.fragment_trade_record_list, null);
        context = getActivity();
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // The empty view is inflated without a parent so that updateView can attach it only when
        // needed. A null getParent() is what marks it as not yet added.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        ((View) emptyText.getParent()).setBackgroundColor(getResources().getColor(R.color.person_setting_backgroud));

        // Starts as an empty list so the field is non-null before loadArguments replaces it with
        // the unwrapped arguments.
        records = new ArrayList<TradeRecord>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so contentLayout and emptyView already exist when updateView
        // uses them.
        loadArguments();
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            flag = arguments.getBoolean("", false);
            // Unwraps what newInstance wrapped. A null or empty result leads updateView to the
            // empty state.
            records = Parcels.unwrap(arguments.getParcelable("data"));
            updateView();
        }
    }

    private void updateView() {
        if (records != null && records.size() > 0) {
            renderRecords();
        } else if (emptyView.getParent() == null) {
            emptyText.setText("暂无交易记录");
            contentLayout.addView(emptyView);
        }
    }

    private void renderRecords() {
        // Drops earlier rows, and the empty view if it was attached, so a second call rebuilds the
        // list instead of appending to it.
        contentLayout.removeAllViews();
        for (TradeRecord record : records) {
            View recordView = View.inflate(getActivity(), R.layout.item_fund_info4, null);
            TextView tradeTime = (TextView) recordView.findViewById(R.id.tv_trade_time);
            TextView tradeStatus = (TextView) recordView.findViewById(R.id.tv_trade_status);
            TextView tradeType = (TextView) recordView.findViewById(R.id.tv_trade_type);
            TextView tradeValue = (TextView) recordView.findViewById(R.id.tv_trade_value);
            ImageView detailView = (ImageView) recordView.findViewById(R.id.image_detail);
            detailView.setVisibility(View.GONE);
            // The row carries its record as its tag, next to a click listener built from this
            // fragment.
            recordView.setTag(record);
            recordView.setOnClickListener(new TradeRecordClickListener(this));
            tradeTime.setText(DateFormatUtils.formatDate(record.getApply_date()));
            int directionStatus = record.getDirection();
            String direction = TradeDirectionUtils.getDirectionText(directionStatus);
            tradeType.setTextColor(PortfolioApplication.getInstance().getResources().getColor(R.color.black));
            tradeType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tradeType.setText(direction);
            tradeValue.setText(TradeDirectionUtils.getAmountText(record, true));
            int statusResId = record.getStatus();
            // The status text depends on both the status and the trade direction, while the status
            // color just below depends on the status alone.
            int res = TradeStatusHelper.getStatusTextRes(statusResId, directionStatus);
            tradeStatus.setText(getString(res));
            int colorResId = TradeStatusHelper.getStatusColorRes(statusResId);
            tradeStatus.setTextColor(getResources().getColor(colorResId));
            contentLayout.addView(recordView);
        }
    }

}

/*
 * Shows recommended funds in a two-column GridView, set up once in the constructor from a list of
 * FundPriceBean. The view inflates the layout and hands the list and column count to a
 * BaseAdapter. The adapter binds each fund to a cell. Tapping a cell opens FundDetailActivity with
 * a SelectStockBean copied from the tapped fund. The view and the adapter share the same list
 * instance.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.FundDetailActivity;

import java.util.ArrayList;

public class HomeFundsView extends FrameLayout {
    private Context mContext;
    /**
     * Used both for the grid's column count and for the adapter's divider rule, so the two always
     * agree.
     */
    private int columnNum = 2;
    private ArrayList<FundPriceBean> mData;

    public HomeFundsView(Context context, ArrayList<FundPriceBean> data) {
        super(context);
        mContext = context;
        mData = data;
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_home_recommend_fund, this, true);
        // The inflated root is this FrameLayout, so the whole view gets a white background.
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        GridView gvFund = (GridView) layout.findViewById(R.id.gv_fund);
        gvFund.setNumColumns(columnNum);
        gvFund.setAdapter(new RecommendFundAdapter(mContext, mData, columnNum));
    }

    static class RecommendFundAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<FundPriceBean> mData;
        private int columnNum;

        public RecommendFundAdapter(Context context, ArrayList<FundPriceBean> data, int columnNum) {
            mContext = context;
            mData = data;
            this.columnNum = columnNum;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; getView reads mData directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FundPriceBean fundPriceBean = mData.get(position);
            // A recycled cell keeps its old state, so every field below is set on every bind. That
            // includes the divider in both directions and a fresh click listener.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_home_recommend_fund, null);
            }
            TextView tvFundName = (TextView) convertView.findViewById(R.id.tv_fund_name);
            TextView tvProfitRate = (TextView) convertView.findViewById(R.id.tv_profit_rate);
            TextView tvRecommendTitle = (TextView) convertView.findViewById(R.id.tv_recommend_title);
            TextView tvFundDesc = (TextView) convertView.findViewById(R.id.tv_fund_desc);
            TextView tvRecommendPercentDisplay = (TextView) convertView.findViewById(R.id.tv_recommen_percent_display);
            View divider = convertView.findViewById(R.id.divider);
            // The divider is hidden in the first column: with 2 columns, positions 0, 2 and 4 hide
            // it and positions 1 and 3 show it.
            if (position % columnNum == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            tvFundName.setText(fundPriceBean.getAbbrname());
            String percentDesc = fundPriceBean.getRecommend_percent_display();
            // A null description is shown as empty text.
            tvRecommendPercentDisplay.setText(percentDesc == null ? "" : percentDesc);
            tvProfitRate.setText(NumberFormatUtils.formatRate(2, fundPriceBean.getRecommend_percent_value()));
            tvRecommendTitle.setText(fundPriceBean.getRecommend_title());
            tvFundDesc.setText(fundPriceBean.getRecommend_desc());
            // The listener captures the final position and fetches the fund from mData when
            // tapped, copying it into a SelectStockBean for the detail screen.
            convertView.findViewById(R.id.rootView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(FundDetailActivity.newIntent(mContext, SelectStockBean.copy(mData.get(position))));
                }
            });
            return convertView;
        }
    }
}

/*
 * Shows a fixed list of funds passed in through the intent and opens a fund's detail screen on
 * tap. createIntent wraps the list with Parceler, plus an optional recommended fund id, into one
 * bundle stored under "EXTRA_DATA". onCreate unpacks that bundle into fundList with loadExtras
 * before the RecyclerView and its adapter are built. The adapter binds each AchivementsEntity's
 * FundQuoteBean to a FundViewHolder and stores the bean as the row's tag. The holder's click
 * handler reads that tag to start FundDetailActivity. The row whose fund id equals the recommended
 * id shows the tag label.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AchivementsEntity;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ManageFundListActivity extends ModelAcitivity {
    private RecyclerView recyclerView;
    private String recommendId;
    private List<AchivementsEntity> fundList = new ArrayList<>();

    /**
     * fundId is stored only when it is non-empty. Otherwise recommendId is read back as null and
     * no row gets the label.
     */
    public static Intent createIntent(Context context, List<AchivementsEntity> list, String fundId) {
        Intent intent = new Intent(context, ManageFundListActivity.class);
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_DATA_LIST, Parcels.wrap(list));
        if (!TextUtils.isEmpty(fundId)) {
            b.putString(EXTRA_RECOMMEND_ID, fundId);
        }
        // Both extras travel inside one nested bundle, which loadExtras reads back with
        // getBundleExtra under the same key.
        intent.putExtra("EXTRA_DATA", b);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_manager_fund));
        // fundList is filled before the adapter exists, so the first layout already counts every
        // fund.
        loadExtras();
        setContentView(R.layout.activity_manager_fund_list);
        initRecyclerView();

    }

    private static final String EXTRA_DATA_LIST = "EXTRA_DATA_LIST";
    private static final String EXTRA_RECOMMEND_ID = "EXTRA_RECOMMEND_ID";

    private void loadExtras() {
        Bundle b = getIntent().getBundleExtra("EXTRA_DATA");
        if (b != null) {
            recommendId = b.getString(EXTRA_RECOMMEND_ID);
            List<AchivementsEntity> list = Parcels.unwrap(b.getParcelable(EXTRA_DATA_LIST));
            // A null or empty list leaves fundList empty, and the screen shows no rows.
            if (list != null && !list.isEmpty()) {
                fundList.addAll(list);
            }
        }
    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        FundAdapter adapter = new FundAdapter();
        // The adapter reads fundList directly and keeps no list of its own.
        recyclerView.setAdapter(adapter);
    }

    private class FundAdapter extends RecyclerView.Adapter<FundViewHolder> {


        @Override
        public FundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createFundViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(FundViewHolder holder, int position) {
            bindFund(holder, position);
        }

        public FundViewHolder createFundViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with a null parent, so the root layout parameters in the item
            // layout are not applied, and the layout manager's defaults are used instead.
            View itemView = View.inflate(ManageFundListActivity.this, R.layout.item_manage_fund_list, null);
            return new FundViewHolder(itemView);
        }

        public void bindFund(final FundViewHolder holder, int position) {
            // The position indexes fundList directly, and an entry there may be null; the null
            // check below handles it.
            AchivementsEntity fundBean = fundList.get(position);
            // A row without a fund shows and opens nothing of the fund a recycled holder showed.
            holder.itemView.setTag(null);
            holder.nameView.setText(null);
            holder.symbolView.setText(null);
            holder.increaseView.setText(null);
            holder.importTag.setVisibility(View.GONE);

            if (null != fundBean) {
                FundQuoteBean fundQuotesBean = fundBean.getFund();
                if (fundQuotesBean != null) {
                    holder.itemView.setTag(fundQuotesBean);
                    holder.nameView.setText(fundQuotesBean.getAbbrName());
                    holder.symbolView.setText(fundQuotesBean.getSymbol());

                    // A null percent_year shows the no-data string in the title colour instead of
                    // a formatted percentage.
                    Float profitLoss = fundQuotesBean.getPercent_year();

                    if (profitLoss == null) {
                        holder.increaseView.setText(getString(R.string.no_data_index));
                        // The text colour is set in both branches because a recycled row would
                        // otherwise keep the colour of the fund it showed before.
                        holder.increaseView.setTextColor(getResources().getColor(R.color.title_color));
                    } else {
                        holder.increaseView.setTextColor(ColorUtils.getTextColor(profitLoss));
                        // The value is shown with two decimal places, and ColorUtils picks the
                        // colour from the same value.
                        holder.increaseView.setText(NumberFormatUtils.formatPercent(2, profitLoss));
                    }
                    // 推荐的基金显示王牌标签
                    String id = String.valueOf(fundQuotesBean.getId());
                    // The match compares the id's text form with recommendId. For example, id 42
                    // becomes "42" and matches only a recommendId of "42"; a null recommendId
                    // never matches.
                    if (!TextUtils.isEmpty(id) && id.equals(recommendId)) {
                        holder.importTag.setVisibility(View.VISIBLE);
                        holder.importTag.setText(getString(R.string.trump_card));
                    } else {
                        holder.importTag.setVisibility(View.GONE);
                    }

                }
            }
            }

        @Override
        public int getItemCount() {
            // The row count follows fundList, which is filled once in loadExtras and not changed
            // afterwards.
            return fundList.size();
        }


    }

    /**
     * 列表Item栏ViewHolder
     */
    private class FundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;// 名字
        public TextView symbolView; // 基金代码
        public TextView increaseView; // 涨幅
        public TextView importTag;  // 标签

        public FundViewHolder(View itemView) {
            super(itemView);
            // One listener per holder. The fund is taken from the view's tag at click time, so a
            // tap follows whichever row is bound at that moment.
            itemView.setOnClickListener(this);
            importTag = (TextView) itemView.findViewById(R.id.tv_import_Tag);
            nameView = (TextView) itemView.findViewById(R.id.tv_fund_name);
            symbolView = (TextView) itemView.findViewById(R.id.tv_fund_symol);


            increaseView = (TextView) itemView.findViewById(R.id.tv_value_increase);
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Rows without a fund have a null tag, so tapping them does nothing.
            if (tag != null && tag instanceof FundQuoteBean) {
                FundQuoteBean bean = (FundQuoteBean) tag;
                // The detail screen receives a SelectStockBean copy built from the quote, not the
                // quote itself.
                startActivity(FundDetailActivity.newIntent(ManageFundListActivity.this, SelectStockBean.copy(bean)));
            }
        }
    }
}

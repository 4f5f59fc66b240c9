/*
 * Lists banks to choose from on top of LoadMoreListActivity, supplying the refresh and click
 * listeners, the paging engine and the adapter through overridden getters. onCreate sets the
 * title, attaches an image loader, turns off pull refresh and starts the first load. Each result
 * replaces the list when it is page 1 and appends otherwise. The adapter shows each bank's logo
 * and name, plus a tag when the bank needs online pay.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.BaseListEngine;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends LoadMoreListActivity {

    private BankEngine bankEngine;
    private BitmapUtils bitmapUtils;
    List<Bank> banks = new ArrayList<Bank>();
    BaseAdapter adapter;

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new BankRefreshListener(this);
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        return new BankItemClickListener(this);
    }

    @Override
    BaseListEngine getPager() {
        return getBankEngine();
    }

    @Override
    ListAdapter getAdapter() {
        return getBankAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_bank);
        bitmapUtils = new BitmapUtils(this);
        // Image loading pauses during flings but keeps running through ordinary scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
        listView.setCanRefresh(false);
        initData();
    }

    @Override
    public void initData() {
        // The spinner stays on until onDataLoaded or onLoadError turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getBankEngine().loadBanks(new BankLoadListener(this));
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    BaseAdapter getBankAdapter() {
        if (adapter == null) {
            adapter = new BankAdapter();
        }
        return adapter;
    }

    @Override
    public void onDataLoaded(MoreDataBean result) {
        super.onDataLoaded(result);
        swipeRefreshLayout.setRefreshing(false);
        // The bankEngine field was created by initData through getBankEngine; page 1 clears the
        // old rows so a reload does not duplicate them.
        if (bankEngine.getCurrentPage() == 1) {
            banks.clear();
        }
        banks.addAll(result.getResults());
        adapter.notifyDataSetChanged();

    }

    /**
     * Created lazily so initData and getPager share one engine and its page count.
     */
    BankEngine getBankEngine() {
        if (bankEngine == null) {
            bankEngine = new BankEngine(this);
        }
        return bankEngine;
    }

    @Override
    public void onLoadError() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getEmptyText() {
        return "暂无银行列表";
    }

    private class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return banks != null ? banks.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return banks != null && banks.size() > 0 ? banks.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankViewHolder holder;
            if (banks != null && banks.size() > 0) {
                if (convertView == null) {
                    // Views are looked up once per inflated row and cached in its tag for reuse.
                    convertView = View.inflate(getApplicationContext(), R.layout.layout_bank_item, null);
                    holder = new BankViewHolder();
                    holder.logoView = (ImageView) convertView.findViewById(R.id.iv_bank);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_bank);
                    holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    convertView.setTag(holder);
                } else {
                    holder = (BankViewHolder) convertView.getTag();
                }
                Bank bank = banks.get(position);
                bitmapUtils.display(holder.logoView, bank.getLogo(), null, null);
                holder.nameView.setText(bank.getName());
                // Visibility is set in both branches because a recycled row keeps the previous
                // bank's tag state.
                if (bank.getNeed_onlinepay()) {
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }

            } else {
                convertView = null;
            }
            return convertView;
        }

        private class BankViewHolder {
            ImageView logoView;
            TextView nameView;
            TextView tagView;
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is switched off for this list.
        return false;
    }
}

/*
 * Shows a list of trade detail rows, each with a time, a price and a volume whose color follows
 * the trade's direction. setTrades replaces the whole trades list, and TradeDetailAdapter reads
 * that field on every call, so swapping the reference is enough for the next refresh. Before
 * onViewCreated has run, the new list is only stored; after it, the swap and the adapter notify
 * are posted to the ListView together.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.StockTradeDetailBean;

import java.util.ArrayList;

public class StockLatestDetailFragment extends BaseFragment {
	public static final String TAG = StockLatestDetailFragment.class.getSimpleName();

	private ListView listView;

	/**
	 * Replaced as a whole by setTrades rather than edited in place; it starts empty, so the
	 * adapter shows no rows until data arrives.
	 */
	private ArrayList<StockTradeDetailBean> trades = new ArrayList<StockTradeDetailBean>();
    
    TradeDetailAdapter adapter;

	public static StockLatestDetailFragment newInstance() {
		StockLatestDetailFragment detailFragment = new StockLatestDetailFragment();

		return detailFragment;
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
	
	}

	/**
	 * Copies the entries into a new list, so later changes to the caller's list do not reach the
	 * adapter. Passing null empties the list.
	 */
	public void setTrades(ArrayList<StockTradeDetailBean> datas) {

		final ArrayList<StockTradeDetailBean> copy = new ArrayList<StockTradeDetailBean>();

		if (datas != null) {
			copy.addAll(datas);
		}

		if (listView != null) {
			// Posting runs the refresh on the list's UI thread after the current frame, so this
			// method can be called from another thread. The adapter's list changes there too, at
			// its notify, so no layout sees the new count first.
			listView.post(new Runnable() {
				@Override
				public void run() {

					trades = copy;
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			trades = copy;
		}
	}

	@Override
	public int getLayoutId() {

		return R.layout.fragment_stock_latest_detail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	public void onViewCreated(android.view.View view,
			@Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// listView and adapter are set in this same call, so once setTrades sees a non-null
		// listView, the adapter it notifies in the posted runnable exists too.
		listView = (ListView) view.findViewById(R.id.lv_parent);
         adapter = new TradeDetailAdapter();
        listView.setAdapter(adapter);

	}

	class TradeDetailAdapter extends BaseAdapter {

		private TradeDetailAdapter() {
		}

		@Override
		public int getCount() {
			return trades.size();
		}

		@Override
		public Object getItem(int i) {
			return trades.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so the list cannot tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {

			ViewHolder holder = null;
			if (convertView == null) {
				// Rows are inflated with no parent. The views found below are kept in a ViewHolder
				// on the tag, so a recycled row skips these lookups.
				convertView = View.inflate(getActivity(), R.layout.item_five_range, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_buytext);
				holder.volView = (TextView) convertView
						.findViewById(R.id.tv_range_vol);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.tv_detail_value);

				// Text size is set only when a row is first inflated; recycled rows keep the 10dp
				// size they already have.
				holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				holder.volView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			final StockTradeDetailBean detail = trades.get(i);

			// A null entry leaves a recycled row showing the texts of whatever item it last held.
			if (detail != null) {
				holder.timeView.setText(detail.getTime());

				holder.priceView.setText(detail.getPrice());

				holder.volView.setText(detail.getVol());
				// getColorForDirection gives a color resource id, which is turned into a color
				// value here; for example, direction 1 picks R.color.tag_green.
				holder.volView.setTextColor(PortfolioApplication.getInstance().getResources().getColor(getColorForDirection(detail.getDirection())));
			}

			return convertView;
		}
	}

	/**
	 * Maps 0 to red, 1 to green and any other value, such as -1, to black, returning the resource
	 * id rather than the color.
	 */
	private int getColorForDirection(int direction){
		switch (direction) {
        case 0:
            return R.color.tag_red;
            
        case 1:
            return R.color.tag_green;
        default:
            return R.color.black;
            
		}

	}
	private class ViewHolder {
		public TextView timeView;
		public TextView priceView;
		public TextView volView;

	}

}

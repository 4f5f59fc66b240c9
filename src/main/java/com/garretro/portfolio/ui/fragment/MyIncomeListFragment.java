/*
 * Renders a fund's income records as a vertical stack of candle rows, with a tap-to-load-more
 * footer. onCreateView registers with the event bus and builds the views. onViewCreated then
 * unwraps the records from the arguments, computes shared value and text-width maxima, and
 * inflates one HorizontalCandleView row per record. An AutoLoadMoreEvent or a footer click calls
 * loadMore, which asks the FundShareType loader for the next page through benefitListener. The
 * views must exist before the arguments are parsed, because loadBenefits writes into contentLayout
 * and emptyView.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.LinearLayout;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.engine.FundShareType;
import com.garretro.portfolio.ui.eventbus.AutoLoadMoreEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.HorizontalCandleView;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class MyIncomeListFragment extends android.support.v4.app.Fragment implements Serializable {

	public static final String TAG = MyIncomeListFragment.class.getSimpleName();
	private View loadingView;

	LinearLayout loadingLayout;
	/**
	 * True while a load-more request is running. loadMore refuses to start another request while
	 * this is set.
	 */
	boolean loadingMore;
	private int fundType;
	private String queryId;
	View emptyView;
	LinearLayout contentLayout;
	View refreshProgress;
	View loadMoreButton;
	FundShareType benefitLoader;
	List<BenefitItem> benefits;
	TextView emptyText;
	private DisplayMetrics displayMetrics;
	private Context context;
	/**
	 * Value range and widest texts across all records. They are copied into every item so that all
	 * candle rows scale and align the same way. Because they start at 0, maxBenefit never drops
	 * below 0 and minBenefit never rises above 0.
	 */
	private float maxBenefit;
	private float minBenefit;
	private int maxDateLength;
	private int maxBenefitLength;
	private final String countStockNewsText = PortfolioApplication.getInstance().getString(R.string.count_stock_news);
	FundShareType.OnLoadListener benefitListener = new BenefitLoadListener(
	        this);
	private View loadMoreView;

	public static MyIncomeListFragment newInstance(ArrayList<BenefitItem> benefits, int fundType, String queryId) {
		MyIncomeListFragment fragment = new MyIncomeListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", Parcels.wrap(benefits));
		bundle.putInt("fund_type", fundType);
		bundle.putString("query_id", queryId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with the unregister in onDestroyView, so the fragment receives AutoLoadMoreEvent
		// only while its view exists.
		EventBus.getInstance().register(this);
		View view = inflater.inflate(R.layout.fragment_income_latest, null);
		loadingView = view.findViewById(R.id.loadView);
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		loadingLayout.setVisibility(View.GONE);
		context = getActivity();
		displayMetrics = ResourceUtils.getDisplayMetrics();
		initViews(view);
		return view;
	}

	private void loadBenefits() {
		// The loader must be created before rendering, because renderBenefits reads its current
		// page and total page.
		benefitLoader = new FundShareType(benefitListener, fundType, queryId);
		if (benefits != null && benefits.size() > 0) {
			computeMaxima();
			renderBenefits();
			if (benefits.size() >= 20) {
				benefitLoader.setCurrentPage(-1);
			}
		} else {
			// The parent check stops a second call from adding emptyView again, since adding a
			// view that already has a parent throws.
			if (emptyView.getParent() == null) {
				emptyText.setText("暂无收益记录");
				contentLayout.addView(emptyView);
			}
		}

	}

	private void initViews(View view) {
		contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
		loadMoreView = View.inflate(context, R.layout.pull_to_refresh_load_more, null);
		refreshProgress = loadMoreView.findViewById(R.id.pull_to_refresh_progress);
		loadMoreButton = loadMoreView.findViewById(R.id.load_more);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
		((View) emptyText.getParent()).setBackgroundColor(getResources()
		        .getColor(R.color.person_setting_backgroud));
		// Placeholder list. parseArguments replaces it with the unwrapped records when arguments
		// exist.
		benefits = new ArrayList<BenefitItem>();
		loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
	}

	public void loadMore() {
		// Starts a request only when a loader exists, no load is running, and the current page is
		// below the total. For example, page 2 of 2 does nothing.
		if (benefitLoader != null && !loadingMore && benefitLoader.getCurrentPage() < benefitLoader.getTotalPage()) {

			// addLoadMoreView shows the button, then the next two lines swap it straight to the
			// spinner, so the footer appears already loading.
			addLoadMoreView(loadMoreView);
			loadMoreButton.setVisibility(View.GONE);
			refreshProgress.setVisibility(View.VISIBLE);
			loadingMore = true;
			benefitLoader.loadMore();
		}
	}

	private void addLoadMoreView(View loadMoreView) {
		contentLayout.addView(loadMoreView);
		loadMoreButton.setVisibility(View.VISIBLE);
		refreshProgress.setVisibility(View.GONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		parseArguments();
	}

	private void parseArguments() {
		Bundle args = getArguments();
		if (args != null) {
			queryId = args.getString("query_id");
			fundType = args.getInt("fund_type");
			benefits = Parcels.unwrap(args.getParcelable("data"));
			// Runs only when arguments are present. Without them nothing is rendered and
			// benefitLoader stays null, which also disables loadMore.
			loadBenefits();
		}
	}

	/**
	 * Finds the value range and the longest value and date texts shared by
	 * all candle views.
	 */
	final void computeMaxima() {
		// Each formatted value and date is measured so that rows can reserve space for the widest
		// text. Example: incomes 1.5, -0.8 and 3.2 give max 3.2 and min -0.8. Incomes 1.5 and 3.2
		// alone give min 0, because of the starting value. Across repeated calls the bounds only
		// widen.
		for (BenefitItem item : benefits) {
			if (maxBenefit < item.income_latest) {
				maxBenefit = item.income_latest;
			}
			if (minBenefit > item.income_latest) {
				minBenefit = item.income_latest;
			}
			if (NumberFormatUtils.formatDecimal(2, item.income_latest).length() > maxBenefitLength) {
				maxBenefitLength = NumberFormatUtils.formatDecimal(2, item.income_latest).length();
			}
			if (DateFormatUtils.formatDate(item.trade_date).length() > maxDateLength) {
				maxDateLength = DateFormatUtils.formatDate(item.trade_date).length();
			}
		}
	}

	final void renderBenefits() {
		Log.e("MyFundIncomeList", "loadFinishUpdateView");
		// Clearing first drops any previous rows, the empty view and the footer, so the stack is
		// rebuilt from benefits alone.
		contentLayout.removeAllViews();
		View lastChildView = null;
		for (BenefitItem item : benefits) {
			lastChildView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_benefit_item_layout, null);
			HorizontalCandleView candleView = (HorizontalCandleView) lastChildView.findViewById(R.id.candleView);
			// The shared maxima are written into each item before setItem, so every candle view
			// draws against the common scale.
			item.maxBenefit = maxBenefit;
			item.minBenefit = minBenefit;
			item.maxBenefitLength = maxBenefitLength;
			item.maxDateLength = maxDateLength;
			contentLayout.addView(lastChildView);
			candleView.setItem(item);
			candleView.setOnClickListener(new CandleClickListener(this));
		}
		if (benefitLoader.getCurrentPage() >= benefitLoader.getTotalPage()) {
		}
	}

	@Subscribe
	public void autoLoadMore(AutoLoadMoreEvent loadMore) {
		// Only a visible fragment reacts, so instances kept off screen do not load pages.
		if (isVisible()) {
			loadMore();
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getInstance().unregister(this);
		super.onDestroyView();
	}
}

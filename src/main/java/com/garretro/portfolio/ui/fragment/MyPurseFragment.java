/*
 * Shows the wallet balance in a list header above a paged list of wallet change records, with a
 * floating menu for charging and withdrawing. Each loadData call starts the WalletChangeEngine
 * page task and also an AccountEngine balance query answered by BalanceCallback. onDataLoaded
 * merges each page into changes, which the FundManagerAdapter with a WalletChangeHandler renders.
 * The fragment stays on the event bus from onCreate to onDestroy. A BalanceChangedEvent or
 * WalletChangedEvent reloads both the list and the balance.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.adapter.base.FundManagerAdapter;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BindThreePlat;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.WalletChangeBean;
import com.garretro.portfolio.bean.itemhandler.WalletChangeHandler;
import com.garretro.portfolio.engine.AccountEngine;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.wallet.WalletChangeEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.FloatingActionMenu;
import com.garretro.portfolio.ui.eventbus.BalanceChangedEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.WalletChangedEvent;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.utils.DialogUtils;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyPurseFragment extends LoadMoreListFragment {

	public FloatingActionMenu actionMenu;
	private BaseAdapter adapter;
	/**
	 * Shared by reference with the adapter. Pages are merged into this list in place and the
	 * adapter is then notified.
	 */
	private List<WalletChangeBean> changes = new ArrayList<>();
	private WalletChangeEngine walletEngine = null;
	BigDecimal balance;
	String walletKey;
	TextView balanceText;
	boolean initialized = false;

	@Override
	BaseListEngine createDataEngine() {
		return getEngineInstance();
	}

	@Override
	ListAdapter createListAdapter() {
		return getAdapter();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		loadData();
	}

	private void initViews(View view) {
		refreshProgress.setColorSchemeResources(R.color.theme_primary);
		initHeader();
		initActionMenu(view);
	}

	private void initHeader() {
		final View header = View.inflate(getActivity(), R.layout.layout_purse_header, null);
		balanceText = (TextView) header.findViewById(R.id.tv_balance);
		listView.addHeaderView(header);
		listView.setupHeader();
		listView.setPlaceholder(true);
	}

	private void initActionMenu(View view) {
		actionMenu = (FloatingActionMenu) view.findViewById(R.id.floating_action_view);
		actionMenu.setVisibility(View.VISIBLE);
		actionMenu.removeAllItems();
		// Charge and withdraw get ids 0 and 1; these are the values the selection listener
		// receives.
		actionMenu.addItem(0, R.string.charge, -1);
		actionMenu.addItem(1, R.string.withdraw, -1);
		actionMenu.setOnMenuItemSelectedListener(new PurseMenuListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate, and for the whole fragment lifetime, not just while a
		// view exists.
		EventBus.getInstance().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void loadData() {
		// The spinner is switched on through post, so it runs on a later UI-thread pass. It is
		// skipped when a refresh is already showing.
		if (!refreshProgress.isRefreshing()) {
			refreshProgress.post(new PurseRefreshRunnable(this));
		}
		setLoadTask(getEngineInstance().loadData());
		// The balance is queried on every list load, so refreshes and bus events update both.
		loadBalance();
	}

	@Override
	public void onLoadError() {
		super.onLoadError();
	}

	BaseAdapter getAdapter() {

		if (adapter == null) {
			// Built once; later calls return the same adapter, which onDataLoaded notifies.
			adapter = new FundManagerAdapter(context, changes).addHandler(new WalletChangeHandler(context));

		}
		return adapter;

	}

	@Override
	public String getEmptyMessage() {
		return "";
	}

	@Override
	public void onDataLoaded(MoreDataBean bean) {
		super.onDataLoaded(bean);
		refreshProgress.setRefreshing(false);
		// walletEngine is non-null here because loadData obtains it through getEngineInstance
		// before any result arrives. Page 1 replaces the rows; later pages append.
		if (walletEngine.getCurrentPage() == 1) {
			changes.clear();
		}
		changes.addAll(bean.getResults());
		LogUtils.d("walletdebug", "purse list size:" + bean.getResults().size());

		adapter.notifyDataSetChanged();
	}

	WalletChangeEngine getEngineInstance() {
		if (walletEngine == null) {
			walletEngine = new WalletChangeEngine(this);
		}
		return walletEngine;
	}

	@Override
	SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
		return new PurseRefreshListener(this);
	}

	@Override
	AdapterView.OnItemClickListener createItemClickListener() {
		return new WalletChangeClickListener(this);
	}

	@Override
	public void onRefreshStopped() {
		refreshProgress.setRefreshing(false);
	}

	@Override
	public boolean shouldLoadOnStart() {
		return true;
	}

	private void loadBalance() {

		AccountEngine.queryBalance(new BalanceCallback(this));

	}

	AsyncDataTask<List<BindThreePlat>> bindLoader = new BoundAccountsCallback(
	        this).setLoadingDialog(getActivity(), false);

	final void showBindDialog() {
		ConfirmDialog dialog = DialogUtils.createConfirmDialog(getActivity());
		dialog.setMessage(R.string.msg_bound_mobile).setPositiveButton(R.string.btn_bound_mobile,
		        new BindMobileClickListener(this)).setNegativeButton(R.string.cancel, null);

		dialog.show();
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void updateData(BalanceChangedEvent data) {
		// For both event types only type 0 triggers a reload; any other type is ignored.
		if (data.type == 0) {
			loadData();
		}
	}

	@Subscribe
	public void updateData(WalletChangedEvent data) {
		if (data.type == 0) {
			loadData();
		}
	}
}

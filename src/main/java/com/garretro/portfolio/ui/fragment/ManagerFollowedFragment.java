/*
 * Shows the fund managers the user follows, kept in the managers list that FollowAdapter draws and
 * FollowedManagerEngine fills page by page. reloadManagers picks the source each time: with no
 * session user it passes the manager ids stored in preferences, with a user it passes an empty
 * string. It then starts an engine refresh, whose pages come back through onDataLoaded. A long
 * press offers stick-to-top or unfollow. Without a user these change only local storage and the
 * list; with a user they call the server and post a FollowChangedEvent. The fragment is registered
 * on the event bus from onCreate to onDestroy and reloads or patches the list on assessment,
 * logout and follow-change events.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundManagerInfoBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.TagBean;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.FollowedManagerEngine;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.ui.FundManagerActivity;
import com.garretro.portfolio.ui.RecommendManagerActivity;
import com.garretro.portfolio.ui.eventbus.AssessFinishedEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.FollowChangedEvent;
import com.garretro.portfolio.ui.eventbus.LogoutEvent;
import com.garretro.portfolio.ui.widget.CommonChooseListDialogFragment;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NetworkUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.PrefUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ManagerFollowedFragment extends LoadMoreListFragment implements View.OnClickListener {

	public static final String TAG = ManagerFollowedFragment.class.getSimpleName();

	private ImageView lookingButton;
	private FollowedManagerEngine engine;
	/**
	 * Single list shared by the adapter, the click listeners (positions index straight into it),
	 * onDataLoaded and every follow, unfollow and event handler, so each change must be followed
	 * by notifyDataSetChanged.
	 */
	List<FundManagerInfoBean> managers = new ArrayList<>();
	FollowAdapter adapter;
	private RelativeLayout rootLayout;

	/**
	 * Re-read from UserSession on every reloadManagers; null sends stick-to-top and unfollow down
	 * the local-storage branch instead of the server call.
	 */
	private UserEntity currentUser;
	private View emptyView;
	private ImageView lookButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Paired with the unregister in onDestroy; the @Subscribe methods below only receive
		// events while registered.
		EventBus.getInstance().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_manager_followed;
	}

	/**
	 * 创建 ListAdapter得到 ListView的数据
	 */
	@Override
	ListAdapter createAdapter() {
		// Built once and returned on every call, so the instance the base class attaches is the
		// same one this class notifies.
		if (adapter == null) {
			adapter = new FollowAdapter();
		}
		return adapter;
	}

	/**
	 * 设置Item点击事件获取跳转页面
	 */
	@Override
	AdapterView.OnItemClickListener createItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				FundManagerInfoBean fundInfoBean = managers.get(position);

				// Without a network nothing opens; a toast is shown instead.
				if (!NetworkUtils.isNetworkAvailable()) {
					DialogUtils.showNoNetworkToast();
					return;
				}

				startActivity(FundManagerActivity.newIntent(getActivity(), String.valueOf(fundInfoBean.getId())));
			}
		};
	}

	/**
	 * 长按执行事件(TopFirst,取消关注)
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		// rootLayout and lookingButton are bound before super.onViewCreated, and listView is only
		// touched after it returns.
		rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);
		lookingButton = (ImageView) view.findViewById(R.id.iv_looking);
		lookingButton.setOnClickListener(this);
		super.onViewCreated(view, savedInstanceState);

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				FundManagerInfoBean fundInfoBean = managers.get(position);
				showFollowOptions(fundInfoBean);
				// Returning true consumes the long press, so no ordinary item click fires for the
				// same touch.
				return true;
			}
		});
	}

	/**
	 * 长按执行事件的操作
	 */
	private void showFollowOptions(final FundManagerInfoBean fundInfoBean) {

		// The chosen item comes back as label text and is matched against these same two strings,
		// so the labels must stay distinct.
		ArrayList<String> labels = new ArrayList<>();
		final String topStr = PortfolioApplication.getInstance().getString(R.string.top_first);
		final String followCancel = PortfolioApplication.getInstance().getString(R.string.cancle_like);
		labels.add(topStr);
		labels.add(followCancel);

		CommonChooseListDialogFragment commonChooseListDialogFragment = CommonChooseListDialogFragment.newInstance(labels);
		commonChooseListDialogFragment.setOnItemChosenListener(new CommonChooseListDialogFragment.OnItemChosenListener() {
			@Override
			public void onItemChosen(String itemValue) {

				if (followCancel.equals(itemValue)) {
					unfollowManager(fundInfoBean);
				} else if (topStr.equals(itemValue)) {
					followManager(fundInfoBean);
				}

			}
		});
		commonChooseListDialogFragment.show(getChildFragmentManager(), CommonChooseListDialogFragment.TAG);
	}

	/**
	 * 取消关注基金经理
	 */
	private void unfollowManager(final FundManagerInfoBean manager) {
		// A null manager is ignored. In the logged-out branch the list shrinks at once. In the
		// logged-in branch it only changes after the server succeeds; on failure the progress is
		// hidden and the list is left as it was.
		if (manager == null) {
			return;
		}

		if (currentUser == null) {
			FundIndexEngine.setFollowLocal(manager, false);
			if (adapter != null && managers != null) {
				managers.remove(manager);
				adapter.notifyDataSetChanged();
				if (managers.isEmpty()) {
					lookingButton.setVisibility(View.GONE);
					showEmptyView();
				}
			}
		} else {
			showProgress();
			final String followId = String.valueOf(manager.getId());
			FundIndexEngine.unfollow(followId, new FundIndexEngine.FollowListener() {
				@Override
				public void onSuccess(String msg) {
					hideProgress();
					// This event type is also what followChanged below subscribes to. That handler
					// removes by id and shows the empty view when the list runs out, so the later
					// remove here may find nothing left to remove.
					EventBus.getInstance().post(new FollowChangedEvent(manager, false));
					managers.remove(manager);
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(String msg) {
					hideProgress();

				}
			});
		}
	}

	/**
	 * 置顶基金经理
	 */
	final void followManager(final FundManagerInfoBean manager) {
		// Removing and then inserting at index 0 keeps a single copy at the top, e.g. [A, B, C]
		// with C chosen becomes [C, A, B].
		if (manager == null) {
			return;
		}

		if (currentUser == null) {
			if (adapter != null && managers != null) {
				managers.remove(manager);
				managers.add(0, manager);
				adapter.notifyDataSetChanged();
				FundIndexEngine.moveToTopLocal(manager);
			}
		} else {
			showProgress();
			final String followId = String.valueOf(manager.getId());
			FundIndexEngine.stickOnTop(followId, new FundIndexEngine.FollowListener() {
				@Override
				public void onSuccess(String msg) {
					hideProgress();
					// followChanged sees followed=true, and because the manager is already in the
					// list its contains check adds nothing; the move to the top happens on the
					// next two lines.
					EventBus.getInstance().post(new FollowChangedEvent(manager, true));
					managers.remove(manager);
					managers.add(0, manager);
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(String msg) {
					hideProgress();

				}
			});
		}
	}

	/**
	 * 没有关注的基金经理时显示空视图
	 */
	private void showEmptyView() {
		// The empty layout is inflated and added centred into rootLayout only on the first call;
		// later calls just make it visible again. rootLayout must already be bound by
		// onViewCreated.
		refreshLayout.setVisibility(View.GONE);

		if (emptyView == null) {
			emptyView = View.inflate(PortfolioApplication.getInstance(), R.layout.layout_empty_follow_manager, null);
			lookButton = (ImageView) emptyView.findViewById(R.id.iv_have_a_look);
			lookButton.setOnClickListener(this);
			RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			rootLayout.addView(emptyView, mLayoutParams);
		}
		if (emptyView.getVisibility() == View.GONE) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both views are null-checked, so this may run before showEmptyView ever inflated anything.
	 */
	private void hideEmptyView() {
		if (refreshLayout != null) {
			refreshLayout.setVisibility(View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadData() {
		// The load always ends up on the main thread through handler; see loadInBackground.
		loadInBackground();
	}

	/**
	 * 在主线程重新加载数据
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		// Any message, whatever its what value, reloads the list on the main looper.
		public void handleMessage(android.os.Message msg) {
			reloadManagers();
		}
	};

	/**
	 * 1.判断用户登录状态
	 * 2.显示当前关注的基金经理
	 */
	final void reloadManagers() {
		currentUser = UserSession.getCurrentUser();
		if (currentUser == null) {
			String followIds = PrefUtils.getString("KEY_MANAGER_IDS");

			// With no stored ids the empty view is shown and the method returns before any
			// refresh, so the spinner is never started.
			if (TextUtils.isEmpty(followIds)) {
				showEmptyView();
				lookingButton.setVisibility(View.GONE);
				return;
			}
			lookingButton.setVisibility(View.VISIBLE);
			getEngine().setManagerIds(followIds);
		} else {
			getEngine().setManagerIds("");
		}
		// Undoes an earlier showEmptyView before a new load begins.
		refreshLayout.setVisibility(View.VISIBLE);
		if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(View.GONE);
		}
		// Posted to the refresh layout so setRefreshing runs from its message queue; when offline
		// the spinner is cleared right away and a toast is shown.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(true);
				if (NetworkUtils.isNetworkAvailable()) {
					getEngine().refresh();
				} else {
					refreshLayout.setRefreshing(false);
					DialogUtils.showNoNetworkToast();
				}
			}
		});
	}

	/**
	 * 开启线程通知主线程加载数据
	 */
	private void loadInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The what value 1 is ignored by handleMessage; the thread only hops back to the
				// main looper.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * 获取关注基金经理的数据引擎
	 */
	FollowedManagerEngine getEngine() {
		// Created lazily with this fragment as its callback; getDataEngine returns the same
		// instance, so paging state is shared with the base class.
		if (engine == null) {
			engine = new FollowedManagerEngine(this);
		}
		return engine;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
		return new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (NetworkUtils.isNetworkAvailable()) {
					reloadManagers();
				} else {
					refreshLayout.setRefreshing(false);
					DialogUtils.showNoNetworkToast();
				}
			}
		};
	}

	@Override
	BaseListEngine getDataEngine() {
		return getEngine();
	}

	/**
	 * 加载失败部分
	 */
	@Override
	public void onLoadFailed(String error) {
		// A failed load hides the header button and shows the empty view, whatever the list held
		// before.
		lookingButton.setVisibility(View.GONE);
		showEmptyView();
	}

	/**
	 *加载开始 显示
	 */
	@Override
	public void onLoadStarted() {
		super.onLoadStarted();
		lookingButton.setVisibility(View.VISIBLE);
	}

	/**
	 *加载数据完成后刷新列表
	 */
	@Override
	public void onDataLoaded(MoreDataBean bean) {
		super.onDataLoaded(bean);
		refreshLayout.setRefreshing(false);
		// An empty page leaves the list untouched. Page 1 replaces the list and later pages
		// append: 10 results on page 1 give 10 rows, and 5 more on page 2 give 15. This reads the
		// engine field, which getEngine has set by then.
		if (bean.getResults().size() > 0) {
			if (engine.getCurrentPage() == 1) {
				managers.clear();
			}
			managers.addAll(bean.getResults());
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onLoadComplete() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onClick(View v) {
		// The header button and the empty view's button both open the recommend screen; nothing
		// happens while detached from an activity.
		switch (v.getId()) {
			case R.id.iv_looking:
			case R.id.iv_have_a_look:
				if (getActivity() != null) {
					RecommendManagerActivity.start(getActivity(), null, 1);
				}
				break;
		}
	}

    /**
     *评估完成后重新加载
     */
	@Subscribe
	public void reloadData(AssessFinishedEvent event) {
		reloadManagers();
	}

    /**
     * 用户退出后更新界面
     */
	@Subscribe
	public void logOutEvent(LogoutEvent event) {
		// Clearing first removes the previous session's rows; reloadManagers then re-reads the
		// session and rebuilds from whichever source it selects.
		if (managers != null) {
			managers.clear();
		}

		reloadManagers();
	}

	/**
	 * 关注改变的
	 */
	@Subscribe
	public void followChanged(FollowChangedEvent event) {
		// An unfollow removes the first entry with the same id and shows the empty view when none
		// are left. A follow brings the list back if it was hidden and inserts the manager at the
		// top unless contains already finds it.
		if (event == null || managers == null || adapter == null) {
			return;
		}

		FundManagerInfoBean bean = event.getManager();
		boolean followed = event.isFollowed();
		if (bean == null) {
			return;
		}

		if (!followed) {
			for (FundManagerInfoBean infoBean : managers) {
				if (infoBean.getId() == bean.getId()) {
					managers.remove(infoBean);
					// Leaving the loop right after the remove avoids the
					// ConcurrentModificationException the for-each iterator would throw on its
					// next step.
					break;
				}
			}
			adapter.notifyDataSetChanged();

			// 如果没有基金经理则显示引导页
			if (managers.isEmpty()) {
				lookingButton.setVisibility(View.GONE);
				showEmptyView();
			}
		} else {
			if (refreshLayout != null && refreshLayout.getVisibility() == View.GONE) {
				hideEmptyView();
			}

			if (!managers.contains(bean)) {
				managers.add(0, bean);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * 显示item内容
	 */
	class FollowAdapter extends BaseAdapter {

		/**
		 * Tag padding (5dp) and right margin (8dp) are converted to pixels once per adapter, not
		 * for every row.
		 */
		public final int tagPadding = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 5f);

		public final int tagMargin = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 8f);

		private FollowAdapter() {
		}

		@Override
		public int getCount() {
			return managers != null ? managers.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return managers != null ? managers.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in the view tag, so findViewById only runs
			// when a row is first inflated.
			FollowViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.item_follow_manager_list, null);
				holder = new FollowViewHolder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name_manager);
				holder.tagContainer = (LinearLayout) convertView.findViewById(R.id.ll_container_tags);
				holder.desc = (TextView) convertView.findViewById(R.id.tv_desc_manager);
				holder.value = (TextView) convertView.findViewById(R.id.tv_value_show);
				holder.period = (TextView) convertView.findViewById(R.id.tv_peroid_show);
				convertView.setTag(holder);
			} else {
				holder = (FollowViewHolder) convertView.getTag();
			}
			FundManagerInfoBean info = managers.get(position);
			ImageLoader.loadAvatar(info.avatar_md, holder.avatar);
			holder.name.setText(info.getName());
			// A missing company is formatted as an empty string, so the same text pattern is used
			// either way.
			if (TextUtils.isEmpty(info.getFund_company())) {
				holder.desc.setText(String.format(getString(R.string.blank_work_time), "", info.work_seniority));
			} else {
				holder.desc.setText(String.format(getString(R.string.blank_work_time), info.getFund_company(), info.work_seniority));
			}

			holder.period.setText(TextUtils.isEmpty(info.recommend_percent_display) ? "" : info.recommend_percent_display);
			holder.value.setText(NumberFormatUtils.formatDecimal(2, info.recommend_percent_value));

			ArrayList<TagBean> tags = info.getTags();
			if (tags != null) {
				// At most three tags are shown, e.g. five tags give three chips. The container is
				// cleared first because a recycled row still holds the previous manager's chips.
				int tagSize = Math.min(tags.size(), 3);

				holder.tagContainer.removeAllViews();
				for (int i = 0; i < tagSize; i++) {
					TextView tag = new TextView(PortfolioApplication.getInstance());
					tag.setTextSize(10);
					tag.setTextColor(getResources().getColor(R.color.theme_primary));

					tag.setBackgroundResource(R.drawable.bg_direction_text_primary);
					tag.setPadding(tagPadding, 0, tagPadding, 0);

					tag.setText(tags.get(i).getName());

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.rightMargin = tagMargin;
					holder.tagContainer.addView(tag, layoutParams);
				}
			} else {
				holder.tagContainer.removeAllViews();
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's child views so that getView binds recycled rows without looking them up again.
	 */
	private class FollowViewHolder {

		public ImageView avatar;

		public TextView name;
		public LinearLayout tagContainer;
		public TextView desc;
		public TextView value;
		public TextView period;
	}
}

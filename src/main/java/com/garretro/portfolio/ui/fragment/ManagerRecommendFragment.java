/*
 * Lists recommended manager categories, each row a cover image with a title and an optional
 * subtitle drawn by CategoryAdapter from the categories list. RecommendManagerEngine, created
 * lazily in getDataEngine, loads the pages. onDataLoaded replaces the list on page 1 and appends
 * on later pages. Both the first load and pull-to-refresh go through refreshIfOnline, which checks
 * the network before asking the engine to refresh. Tapping a row opens the detail screen for that
 * category.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.ManagerCategoryBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.RecommendManagerEngine;
import com.garretro.portfolio.ui.ManagerCategoryDetailActivity;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerRecommendFragment extends LoadMoreListFragment {
    CategoryAdapter adapter;

    List<ManagerCategoryBean> categories = new ArrayList<>();

    private BaseListEngine engine;

    @Override
    ListAdapter createAdapter() {
        // One adapter instance is kept, so the base class and onDataLoaded work on the same
        // object.
        if (adapter == null) {
            adapter = new CategoryAdapter();
        }

        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The background is set before super.onViewCreated runs the base setup.
        view.findViewById(R.id.rootView).setBackgroundColor(getResources().getColor(R.color.white));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 引擎用来获取ListView数据
     */
   @Override
    BaseListEngine getDataEngine() {
        // Created on first use and then reused, so refreshes keep the engine's page state.
        if (engine == null) {
            engine = new RecommendManagerEngine(this);
        }
        return engine;
    }

    /**
     *下拉刷新
     */
    @Override
    SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshIfOnline();
            }
        };
    }

    /**
     *添加 Item点击监听事件
     */
    @Override
    AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The network is checked before the row is read; when offline nothing opens.
                if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.showNoNetworkToast();
                    return;
                }
                ManagerCategoryBean categoryFilterDate = categories.get(position);

                startActivity(ManagerCategoryDetailActivity.newIntent(getActivity(), categoryFilterDate));
            }
        };
    }

    /**
     * Shared by loadData and pull-to-refresh; when offline the spinner is cleared so it does not
     * keep spinning, and a toast is shown.
     */
    final void refreshIfOnline() {
        if (NetworkUtils.isNetworkAvailable()) {
            getDataEngine().refresh();
        } else {
            refreshLayout.setRefreshing(false);
            DialogUtils.showNoNetworkToast();
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadData() {
        // Posted to the refresh layout so the spinner is set from its message queue before the
        // refresh starts.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                refreshIfOnline();
            }
        });
    }

    /**
     *返回成功数据刷新页面
     */
    @Override
    public void onDataLoaded(MoreDataBean bean) {
        super.onDataLoaded(bean);
        refreshLayout.setRefreshing(false);

        // The page number comes from the returned bean; page 1 clears the list even when it brings
        // no results.
        if (bean.getCurrentPage() == 1) {
            categories.clear();
        }
        categories.addAll(bean.getResults());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * 显示recommend内容
     */
    class CategoryAdapter extends BaseAdapter {

        private CategoryAdapter() {
        }

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return categories != null && position >= 0 && position < categories.size() ? categories.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder;
            if (convertView == null) {
                holder = new CategoryViewHolder();
                convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.item_recommend_manager_category_list, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.iv_bg_item);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
                holder.title = (TextView) convertView.findViewById(R.id.tv_main_title);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

                    ManagerCategoryBean categoryFilterDate = categories.get(position);

                    // A null entry is not bound, so the row keeps whatever its recycled view
                    // showed.
                    if (categoryFilterDate != null) {
                        ImageLoader.loadImage(categoryFilterDate.getCover_image(), holder.cover);
                        holder.title.setText(categoryFilterDate.getTitle());

                        String subtitle = categoryFilterDate.getSubtitle();
                        // Visibility is set in both branches because a recycled row may have had
                        // its subtitle hidden.
                        if (TextUtils.isEmpty(subtitle)) {
                            holder.subtitle.setVisibility(View.GONE);
                        } else {
                            holder.subtitle.setVisibility(View.VISIBLE);
                            holder.subtitle.setText(subtitle);
                        }
                    }

            return convertView;

        }
    }

    private class CategoryViewHolder {

        public ImageView cover;
        public TextView subtitle, title;
    }
}

/*
 * Pages through one user's portfolios. The user id from the arguments becomes the URL of a lazily
 * built engine. Each page arrives in onDataLoaded, which updates the shared combinations list that
 * the anonymous adapter draws from. The list's scroll position is turned into a progress value
 * from 0 to 1 and passed to the host activity, if it implements CombinationListCallback.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.ui.CombinationDetailActivity;
import com.garretro.portfolio.ui.widget.CombinationView;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's portfolios, paged; a row opens the portfolio's page. The host is told how far the list
 * has scrolled its first row away (0 to 1), to collapse its header.
 */
public class UserCombinationListFragment extends LoadMoreListFragment implements AbsListView.OnScrollListener {

    public interface CombinationListCallback {
        /**
         * 0 when the first row is fully in view, and 1 once it has scrolled out.
         */
        void onScrollProgress(float progress);
    }

    private final List<CombinationBean> combinations = new ArrayList<CombinationBean>();
    private BaseListEngine engine;
    /**
     * Stays null when the activity does not implement the interface. Scroll progress is then never
     * reported.
     */
    private CombinationListCallback callback;

    public static UserCombinationListFragment newInstance(String userId) {
        UserCombinationListFragment fragment = new UserCombinationListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the activity is checked, not a parent fragment.
        if (activity instanceof CombinationListCallback) {
            callback = (CombinationListCallback) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, so listView already exists.
        listView.setOnScrollListener(this);
    }

    @Override
    BaseListEngine createDataEngine() {
        if (engine == null) {
            engine = new BaseListEngine(this);
            // The user id fills the placeholder in Urls.USER_PORTFOLIOS.
            engine.setUrl(MessageFormat.format(Urls.USER_PORTFOLIOS, getArguments().getString("user_id")));
            engine.setType(new TypeToken<MoreDataBean<CombinationBean>>() {
            }.getType());
        }
        return engine;
    }

    @Override
    ListAdapter createListAdapter() {
        // adapter is an instance field, so it is already set up when the superclass asks for it,
        // even though it appears later in the source.
        return adapter;
    }

    @Override
    AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // The type check skips header, footer and null items.
                if (item instanceof CombinationBean) {
                    startActivity(CombinationDetailActivity.newIntent(getActivity(), (CombinationBean) item));
                }
            }
        };
    }

    @Override
    public void onDataLoaded(MoreDataBean bean) {
        super.onDataLoaded(bean);
        // Page 0 or 1 replaces the list, and later pages add to it.
        if (bean.getCurrentPage() <= 1) {
            combinations.clear();
        }
        combinations.addAll(bean.getResults());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first child is the topmost visible row, whatever its adapter position.
        View first = view.getChildAt(0);
        // Requiring a positive height avoids dividing by zero before the rows are measured.
        if (callback != null && first != null && first.getHeight() > 0) {
            // For example, a first row 120 px high whose top is at -30 gives 30 / 120 = 0.25. Once
            // any later row is first, the value is 1.
            callback.onScrollProgress(firstVisibleItem > 0 ? 1 : Math.min(1f, -first.getTop() / (float) first.getHeight()));
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return combinations.size();
        }

        @Override
        public CombinationBean getItem(int position) {
            return combinations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call builds a fresh row and ignores convertView.
            return new CombinationView(getActivity()).createView(getItem(position));
        }
    };
}

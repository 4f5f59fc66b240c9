/*
 * Paged list of users built on LoadMoreListActivity. getPager lazily builds one BaseListEngine for
 * the relation URL and reply type, initData and onRefresh hand its request to setHttpHandler, and
 * onDataLoaded fills the list that the inner adapter reads. The activity itself serves as the
 * refresh and item-click listener that the base class asks for.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The users a user ("user_id") follows ("type" friends) or who follow it ("type" follower); a row
 * opens that user's page.
 */
public class FriendsOrFollowersActivity extends LoadMoreListActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {
    /**
     * Built once, on first use, by getPager, so loads and refreshes share the same URL and type.
     */
    private BaseListEngine engine;
    private final List<UserEntity> users = new ArrayList<UserEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any type other than friends, including none, gets the followers title.
        setTitle("friends".equals(getIntent().getStringExtra("type")) ? R.string.user_following : R.string.user_followers);
        initData();
    }

    @Override
    void initData() {
        setHttpHandler(getPager().loadData());
    }

    @Override
    public void onRefresh() {
        setHttpHandler(getPager().refresh());
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return this;
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserEntity user = users.get(position);
        startActivity(CombinationUserActivity.newIntent(this, user.getUsername(), String.valueOf(user.getId())));
    }

    @Override
    BaseListEngine getPager() {
        if (engine == null) {
            engine = new BaseListEngine(this);
            // The user id and the type are filled into the URL template, in that order.
            engine.setUrl(MessageFormat.format(Urls.USER_RELATIONS, getIntent().getStringExtra("user_id"),
                    getIntent().getStringExtra("type")));
            // The anonymous TypeToken subclass keeps the generic page-of-users type so the engine
            // can parse replies into UserEntity pages.
            engine.setType(new TypeToken<MoreDataBean<UserEntity>>() {
            }.getType());
        }
        return engine;
    }

    @Override
    ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDataLoaded(MoreDataBean dataBean) {
        super.onDataLoaded(dataBean);
        // Every arriving page stops the spinner.
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 means a fresh load or a refresh, so the old rows go; for example, page 1 with 20
        // users leaves 20 rows, and page 2 with 20 more gives 40.
        if (dataBean.getCurrentPage() == 1) {
            users.clear();
        }
        users.addAll(dataBean.getResults());
        adapter.notifyDataSetChanged();
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public UserEntity getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the rows have no stable ids here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a given convertView is only refilled, and a new one is inflated
            // only when none is offered.
            if (convertView == null) {
                convertView = View.inflate(FriendsOrFollowersActivity.this, R.layout.item_user, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(getItem(position).getUsername());
            ((TextView) convertView.findViewById(R.id.tv_user_desc)).setText(getItem(position).getDescription());
            return convertView;
        }
    };
}

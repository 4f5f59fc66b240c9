/*
 * Shows the reward topics as a paged list, served by one BaseListEngine created on first use for
 * the rewards URL. Each page the engine delivers is merged into rewards, which RewardAdapter draws
 * as a title with its reward tag, the asker's name and the publish time. The title bar's back
 * button depends on the "from" argument set by newInstance.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.TopicsBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.ui.widget.DKHSTextView;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare page: the reward topics, paged, each with its reward, asker and time, under its own
 * title bar.
 */
public class MainRewardFragment extends LoadMoreListFragment {
    /** On its own screen (RewardCommunityActivity): the title bar's back button closes the screen. */
    public static final int FROM_COMMUNITY = 0;
    /** As the main screen's welfare tab: no back button. */
    public static final int FROM_MAIN_TAB = 1;
    /**
     * newInstance always sets this argument. Bundle.getInt returns 0 when the key is absent, which
     * is FROM_COMMUNITY.
     */
    private static final String ARG_FROM = "from";

    /**
     * Created once and then reused, so its current and total page counts carry over between
     * loadData, loadMore and loadFinish.
     */
    private BaseListEngine engine;
    /**
     * Shared with RewardAdapter, and changed only in onDataLoaded.
     */
    private final List<TopicsBean> rewards = new ArrayList<TopicsBean>();
    private final RewardAdapter adapter = new RewardAdapter();

    /** from is FROM_COMMUNITY or FROM_MAIN_TAB. */
    public static MainRewardFragment newInstance(int from) {
        MainRewardFragment fragment = new MainRewardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Replaces the base layout, so this layout must still hold the swipe container and list
        // ids that LoadMoreListFragment looks up.
        return R.layout.fragment_main_reward;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.title_reward);
        View back = view.findViewById(R.id.btn_back);
        // getArguments() is set only by newInstance, so the fragment must be created through it.
        if (getArguments().getInt(ARG_FROM) == FROM_COMMUNITY) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole hosting screen, which is what FROM_COMMUNITY expects.
                    getActivity().finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
    }

    @Override
    ListAdapter createAdapter() {
        // Always the same adapter instance, so its rows survive the view being created again.
        return adapter;
    }

    @Override
    BaseListEngine getDataEngine() {
        // Built on first use and kept, with this fragment as its load listener.
        if (engine == null) {
            engine = new BaseListEngine(this);
            engine.setUrl(Urls.REWARDS);
            // The anonymous TypeToken subclass keeps the generic type MoreDataBean<TopicsBean>, so
            // Gson can parse a page into topics.
            engine.setType(new TypeToken<MoreDataBean<TopicsBean>>() {
            }.getType());
        }
        return engine;
    }

    /** The first page replaces the rows, later pages add to them. */
    @Override
    @SuppressWarnings("unchecked")
    public void onDataLoaded(MoreDataBean bean) {
        // For example, page 1 with 10 rows leaves 10 rows, and page 2 with 10 more leaves 20. A
        // pull to refresh loads page 1 again and clears them first.
        if (bean.getCurrentPage() <= 1) {
            rewards.clear();
        }
        rewards.addAll(bean.getResults());
        adapter.notifyDataSetChanged();
        // The rows are updated before the base call so the list already holds the new rows when
        // loadFinish toggles between list and empty text.
        super.onDataLoaded(bean);
    }

    @Override
    public String getEmptyText() {
        // Never empty, so a first page without rows always shows this text in place of the list.
        return getString(R.string.empty_reward);
    }

    private class RewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts straight from rewards, so the count matches the rows added in onDataLoaded.
            return rewards.size();
        }

        @Override
        public TopicsBean getItem(int position) {
            return rewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no view can be reused. Every field below is set each time, so a
            // recycled row never shows old data.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false);
            }
            TopicsBean reward = getItem(position);
            DKHSTextView title = (DKHSTextView) convertView.findViewById(R.id.tv_title);
            // The reward shows as a tag before the title, as on the home page.
            title.setRewardValue(TextUtils.isEmpty(reward.reward_amount) ? null
                    : getString(R.string.reward_amount_format, reward.reward_amount));
            title.setText("&nbsp;" + reward.recommend_title);
            ((TextView) convertView.findViewById(R.id.tv_name))
                    .setText(reward.user == null ? "" : reward.user.getUsername());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateFormatUtils.formatPublishDate(reward.publish_at));
            // The inflated or reused row, now filled with this topic.
            return convertView;
        }
    }
}

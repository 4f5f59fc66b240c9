/*
 * Pages through one content sub-type's reports. The model and the page size arrive as arguments
 * and are turned into a request URL the first time the engine is needed. The engine reports each
 * page back through onDataLoaded, which fills the shared reports list. The inner adapter reads
 * that same list to draw its rows, so every change is followed by notifyDataSetChanged.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.OptionNewsBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.NewsforModel;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the info tab's report lists: the reports of the model's content sub-type, pageSize to a
 * page, each with its title, source and publication time.
 */
public class ReportListForAllFragment extends LoadMoreListFragment {
    /**
     * Argument keys, written by newInstance and read by getDataEngine. The model travels as a
     * Parceler wrapper.
     */
    private static final String ARG_MODEL = "model";
    private static final String ARG_PAGE_SIZE = "page_size";

    /**
     * Built lazily and cached, so the URL and response type are fixed after the first call.
     */
    private BaseListEngine engine;
    /**
     * The rows that the adapter shows. Only onDataLoaded changes this list, and it always notifies
     * the adapter afterwards.
     */
    private final List<OptionNewsBean> reports = new ArrayList<OptionNewsBean>();
    private final ReportAdapter adapter = new ReportAdapter();

    public static ReportListForAllFragment newInstance(NewsforModel model, int pageSize) {
        ReportListForAllFragment fragment = new ReportListForAllFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, Parcels.wrap(model));
        args.putInt(ARG_PAGE_SIZE, pageSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    ListAdapter createAdapter() {
        return adapter;
    }

    /** Asks for the sub-type's reports, with the reader's id when there is one. */
    @Override
    BaseListEngine getDataEngine() {
        // Caching means later changes to the arguments are ignored once the engine exists.
        if (engine == null) {
            NewsforModel model = Parcels.unwrap(getArguments().getParcelable(ARG_MODEL));
            // The sub-type fills the placeholder in Urls.REPORTS. A page size of 20, for example,
            // appends "?page_size=20".
            String url = MessageFormat.format(Urls.REPORTS, model.getContentSubType()) + "?page_size="
                    + getArguments().getInt(ARG_PAGE_SIZE);
            // Without a user id the URL carries only the page size.
            if (model.getUserid() != null) {
                url += "&user_id=" + model.getUserid();
            }
            engine = new BaseListEngine(this);
            engine.setUrl(url);
            engine.setType(new TypeToken<MoreDataBean<OptionNewsBean>>() {
            }.getType());
        }
        return engine;
    }

    /** The first page replaces the rows, later pages add to them. */
    @Override
    @SuppressWarnings("unchecked")
    public void onDataLoaded(MoreDataBean bean) {
        // Treating page 0 and page 1 alike means a refresh or a first load always starts from an
        // empty list.
        if (bean.getCurrentPage() <= 1) {
            reports.clear();
        }
        // The unchecked warning comes from the raw MoreDataBean, whose results are taken to be
        // OptionNewsBean because of the type set in getDataEngine.
        reports.addAll(bean.getResults());
        adapter.notifyDataSetChanged();
        // The superclass is called only after the rows and adapter are updated, so it sees the new
        // data.
        super.onDataLoaded(bean);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.empty_report);
    }

    private class ReportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reports.size();
        }

        @Override
        public OptionNewsBean getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it is not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated views, and all three texts are overwritten below,
            // so nothing from the old row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
            }
            OptionNewsBean report = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(report.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_source))
                    .setText(report.getSource() == null ? "" : report.getSource().getTitle());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateFormatUtils.formatPublishDate(report.getPublish()));
            // A report with no source gets an empty source text, so a recycled row never keeps the
            // previous row's source.
            return convertView;
        }
    }
}

/*
 * Manager profile screen. The id travels in an intent extra, handleExtras keeps it, and onCreate
 * shows the loading state and asks FundIndexEngine for that manager. showManager draws the first
 * result of the reply; a null or empty reply, or a failed request, shows the error page. The title
 * is set to the manager's name only once data arrives.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerInfoBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.TagBean;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;

/**
 * A fund manager's page: loads the one manager by its id and shows who and where, since when, the
 * style tags and the recommended return, under the manager's name.
 */
public class FundManagerActivity extends ModelAcitivity {
    /**
     * Read from the intent in handleExtras; a missing extra leaves it null, and it is passed to
     * the request as is.
     */
    private String managerId;

    public static Intent newIntent(Context context, String managerId) {
        Intent intent = new Intent(context, FundManagerActivity.class);
        intent.putExtra("EXTRA_MANAGER_ID", managerId);
        return intent;
    }

    /** Same as newIntent, under the name other screens use. */
    public static Intent createIntent(Context context, String managerId) {
        return newIntent(context, managerId);
    }

    @Override
    public void handleExtras(Bundle extras) {
        managerId = extras.getString("EXTRA_MANAGER_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_manager);
        showLoading();
        FundIndexEngine.loadManager(managerId, new AsyncDataTask<MoreDataBean<FundManagerInfoBean>>() {
            @Override
            public void onSucceed(MoreDataBean<FundManagerInfoBean> data) {
                // hideLoading comes first on both paths, so the spinner never stays over the
                // content or the error page.
                hideLoading();
                // An empty result list is treated the same as a failure.
                if (data == null || data.getResults().isEmpty()) {
                    showErrorPage();
                } else {
                    showManager(data.getResults().get(0));
                }
            }

            @Override
            public void onError() {
                hideLoading();
                showErrorPage();
            }
        });
    }

    private void showManager(FundManagerInfoBean manager) {
        setTitle(manager.getName());
        ImageLoader.loadAvatar(manager.avatar_md, (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name_manager)).setText(manager.getName());
        ((TextView) findViewById(R.id.tv_desc_manager)).setText(String.format(getString(R.string.blank_work_time),
                TextUtils.isEmpty(manager.getFund_company()) ? "" : manager.getFund_company(), manager.work_seniority));
        // Tags are joined with two spaces between names, so A, B and C give "A  B  C", with no
        // leading or trailing spaces.
        StringBuilder tags = new StringBuilder();
        // A null tag list leaves the tags view empty.
        if (manager.getTags() != null) {
            for (TagBean tag : manager.getTags()) {
                tags.append(tags.length() > 0 ? "  " : "").append(tag.getName());
            }
        }
        ((TextView) findViewById(R.id.tv_tags_manager)).setText(tags);
        ((TextView) findViewById(R.id.tv_value_show)).setText(NumberFormatUtils.formatDecimal(2, manager.recommend_percent_value));
        ((TextView) findViewById(R.id.tv_peroid_show)).setText(manager.recommend_percent_display);
    }
}

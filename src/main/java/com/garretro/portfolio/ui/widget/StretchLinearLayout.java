/*
 * Fund manager card that inflates its layout into itself and fills it from a FundManagerAssess:
 * name, recommendation percent, company, seniority, avatar and up to three tags. Every constructor
 * runs initViews, which inflates the layout and caches the child views. bindData then writes into
 * those cached views directly, so it must only run after construction.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerAssess;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;

public class StretchLinearLayout extends LinearLayout {

    private Context context;
    private LinearLayout hiddenLayout;
    private TextView nameView;
    private TextView percentValueView;
    private TextView percentDisplayView;
    private TextView tag1View;
    private TextView tag2View;
    private TextView tag3View;
    private TextView fundCompanyView;
    private TextView fundHistoryView;
    private int hideHeight;
    private ImageView avatarView;


    public StretchLinearLayout(Context context) {
        super(context);
        initViews(context);
    }

    public StretchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StretchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated views as children of this LinearLayout, which
        // the findViewById calls below then search.
        LayoutInflater.from(this.context).inflate(R.layout.layout_stretch_manager, this);
        hiddenLayout = (LinearLayout) findViewById(R.id.ll_hidden);
        nameView = (TextView) findViewById(R.id.tv_name);
        percentValueView = (TextView) findViewById(R.id.tv_percent_value);
        percentDisplayView = (TextView) findViewById(R.id.tv_percent_display);
        tag1View = (TextView) findViewById(R.id.tv_tag1);
        tag2View = (TextView) findViewById(R.id.tv_tag2);
        tag3View = (TextView) findViewById(R.id.tv_tag3);
        fundCompanyView = (TextView) findViewById(R.id.tv_fund_company);
        fundHistoryView = (TextView) findViewById(R.id.tv_fund_history);
        avatarView = (ImageView) findViewById(R.id.im_avatar);
        // Read once as a pixel size from the manager_hide_height dimension.
        hideHeight = context.getResources().getDimensionPixelSize(R.dimen.manager_hide_height);
    }

    /**
     * Expects a non-null FundManagerAssess whose tag list is non-null, since getTags().size() is
     * called on it.
     */
    public void bindData(FundManagerAssess fundManagerAssess) {
        nameView.setText(fundManagerAssess.getName());
        // A null or empty display string is shown as an empty string.
        percentDisplayView.setText(TextUtils.isEmpty(fundManagerAssess.recommend_percent_display) ? "" : fundManagerAssess.recommend_percent_display);
        percentValueView.setText(NumberFormatUtils.format(2, fundManagerAssess.recommend_percent_value));
        fundCompanyView.setText(fundManagerAssess.fund_company);
        fundHistoryView.setText(fundManagerAssess.work_seniority);

        ImageLoader.loadAvatar(fundManagerAssess.avatar_md, avatarView);

        // show at most three tags; cases fall through on purpose
        int max = fundManagerAssess.getTags().size() < 3 ? fundManagerAssess.getTags().size() : 3;
        // Trace with two tags: max is 2, so execution enters case 2, fills tag2, falls into case 1
        // and fills tag1, leaving tag3 untouched. With no tags no case matches and no tag view is
        // changed. Tag views are only made visible here, never hidden again.
        switch (max) {
            case 3:
                tag3View.setVisibility(View.VISIBLE);
                tag3View.setText(fundManagerAssess.getTags().get(2).getName());
            case 2:
                tag2View.setVisibility(View.VISIBLE);
                tag2View.setText(fundManagerAssess.getTags().get(1).getName());
            case 1:
                tag1View.setVisibility(View.VISIBLE);
                tag1View.setText(fundManagerAssess.getTags().get(0).getName());
                break;
        }
    }


}

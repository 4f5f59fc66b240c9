/*
 * Binds a section title row on the fund company page in one of two modes chosen when the handler
 * is built. In manager mode the title and "more" text come from fixed resources, so the stored
 * title strings are not used. In info mode the caller-supplied title and subtitle are shown with a
 * bottom divider and no "more" link. The top divider follows the constructor flag in both modes.
 */
package com.garretro.portfolio.bean.itemhandler.fundcompany;

import android.view.View;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundCompanyBean;

public class FundCompanyTitleHandler extends SimpleItemHandler<FundCompanyBean> {


    public static final int FUND_MANAGER = 0;
    public static final int FUND_INFO = 1;

    private int mType = FUND_MANAGER;
    private String mTitle;
    private String mSubTitle;
    private boolean mShowDivider;

    /**
     * Short form for manager-style titles: empty title and subtitle, with the top divider shown.
     */
    public FundCompanyTitleHandler(int type) {
        this(type, "", "", true);
    }

    public FundCompanyTitleHandler(int type, String title, String subTitle, boolean showDivider) {
        this.mType = type;
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mShowDivider = showDivider;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_fund_company_title;
    }

    @Override
    public void onBindView(ItemViewHolder holder, FundCompanyBean data, int position) {

        View layout = holder.getView(R.id.rootView);
        View topDivider = holder.getView(R.id.top_divider);
        TextView title = holder.getView(R.id.title);
        TextView subTitle = holder.getView(R.id.subtitle);
        TextView more = holder.getView(R.id.more);
        View divider = holder.getView(R.id.divider);

        topDivider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);

        // A type other than the two constants matches no case, so only the top divider is set and
        // the other views keep whatever state the layout or a previous bind left.
        switch (mType) {
            case FUND_MANAGER:
                layout.setBackgroundResource(R.drawable.lv_white_selector);
                title.setText(R.string.fund_manager);
                more.setText(R.string.more);
                more.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the subtitle's space in the layout while hiding
                // it.
                subTitle.setVisibility(View.INVISIBLE);
                title.setVisibility(View.VISIBLE);
                break;
            case FUND_INFO:
                layout.setBackgroundResource(R.drawable.white);
                title.setText(mTitle);
                subTitle.setText(mSubTitle);
                more.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                break;

        }

        super.onBindView(holder, data, position);
    }

}

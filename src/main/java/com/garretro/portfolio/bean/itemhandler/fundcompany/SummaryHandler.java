/*
 * Binds the fund company summary card, which shows the company name, founding date, manager count,
 * fund count, total assets and logo. Text is filled only when an item is present, and the logo
 * falls back to a bundled drawable when no URL is given.
 */
package com.garretro.portfolio.bean.itemhandler.fundcompany;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundCompanyBean;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;

public class SummaryHandler extends SimpleItemHandler<FundCompanyBean> {

    private Context mContext;

    public SummaryHandler(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_summary_fund_company;
    }

    @Override
    public void onBindView(ItemViewHolder holder, FundCompanyBean data, int position) {
        // A null item leaves every view untouched and skips the base handler's bind as well.
        if (data != null) {
            ImageView iv_logoCampany = holder.getView(R.id.iv_logo_campany);
            TextView tv_cnameCampany = holder.getView(R.id.tv_campany_name);
            TextView tv_creatTimeCampany = holder.getView(R.id.tv_create_time);
            TextView tv_assetsTotalCampany = holder.getView(R.id.tv_number_size_campany);
            TextView tv_fundTotalCampany = holder.getView(R.id.tv_number_total_campany);
            TextView tv_managerTotalCampany = holder.getView(R.id.tv_number_manager_campany);


            tv_cnameCampany.setText(data.cname);
            tv_creatTimeCampany.setText(String.format(PortfolioApplication.getInstance().getString(R.string.fund_company_create_formate), data.createTime));
            // Counts are concatenated with unit suffixes for people and funds; assets are
            // formatted to two decimals and suffixed in units of a hundred million yuan.
            tv_managerTotalCampany.setText(data.managerTotal + "人");
            tv_fundTotalCampany.setText(data.fundTotal + "只");
            tv_assetsTotalCampany.setText(NumberFormatUtils.formatPrice(2, data.assetsTotal) + "亿元");

            // TextUtils.isEmpty treats both null and "" as missing, so either case shows the
            // placeholder logo instead of starting a load.
            if (!TextUtils.isEmpty(data.logo)) {
                ImageLoader.load(data.logo, iv_logoCampany);
            } else {
                iv_logoCampany.setImageResource(R.drawable.ic_fund_company);
            }

            super.onBindView(holder, data, position);
        }

    }
}

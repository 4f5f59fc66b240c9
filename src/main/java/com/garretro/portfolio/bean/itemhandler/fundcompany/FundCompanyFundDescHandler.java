/*
 * Fills the subtitle of the fund-list heading with the company's fund count, wrapped in the
 * "(共N只)" pattern, and then defers to the base handler.
 */
package com.garretro.portfolio.bean.itemhandler.fundcompany;

import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundOwedCompanyBean;

public class FundCompanyFundDescHandler extends SimpleItemHandler<FundOwedCompanyBean> {

    @Override
    public int getLayoutResId() {
        return R.layout.item_fund_company_fund_desc;
    }

    @Override
    public void onBindView(ItemViewHolder holder, FundOwedCompanyBean data, int position) {
        TextView textView = holder.getTextView(R.id.subtitle);
        // The count is concatenated as it is, so a total of 12 gives "(共12只)".
        textView.setText("(共" + data.total + "只)");

        super.onBindView(holder, data, position);
    }
}

/*
 * Binds one fund row in a fund company's fund list. A group header with a fund-category name and
 * count appears when the item is flagged to start a category. The row also shows name and code, a
 * risk badge, buy status, minimum amount and fee discount, plus a yield figure. A tap opens the
 * fund detail screen for a copy of the item. Every visibility is set explicitly in each branch, so
 * a recycled row never keeps the previous item's state.
 */
package com.garretro.portfolio.bean.itemhandler.fundcompany;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.garretro.adapter.handler.SimpleItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;
import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.ui.FundDetailActivity;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.utils.RiskUtils;
import com.garretro.portfolio.utils.StockTypeUtils;

public class FundOwedCompanyHandler extends SimpleItemHandler<FundPriceBean> {

    Context mContext;

    public FundOwedCompanyHandler(Context context) {
        mContext = context;
    }

    private static final int TYPE_RISK_UNKNOW = 0; // 风险未知

    /**
     * Indexed directly by the risk level: entry 0 is transparent and levels 1 to 5 map to their
     * badge colours.
     */
    private int[] colors = {R.color.transparent, R.color.fund_special_green, R.color
            .fund_special_medium_low_green, R.color.fund_special_yellow, R.color.fund_special_medium_high_green, R.color
            .fund_special_red};

    private static final int TYPE_TRADE_STATUS_NOBUY = 3;
    private static final int TYPE_TRADE_STATUS_NOTRADE = 5;

    @Override
    public int getLayoutResId() {
        return R.layout.item_fund_owed_company;
    }

    @Override
    public void onBindView(ItemViewHolder holder, final FundPriceBean data, int position) {
        TextView tvName = holder.getTextView(R.id.tv_name);
        TextView tvCode = holder.getTextView(R.id.tv_code);

        TextView tvIncreaseRate = holder.getTextView(R.id.tv_index);
        TextView tvRisk = holder.getTextView(R.id.tv_risk);
        TextView tvCanNotSell = holder.getTextView(R.id.tv_sell);
        TextView tvPercent = holder.getTextView(R.id.tv_rate);
        TextView tvMin = holder.getTextView(R.id.tv_money);
        TextView tvIncreaseRateDesc = holder.getTextView(R.id.tv_value);

        TextView tvFundType = holder.getTextView(R.id.tv_fund_type);
        TextView tvFundTypeCount = holder.getTextView(R.id.tv_fund_type_count);

        if (data.showFundType) {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);

            // A header row at adapter position 4 drops its top divider; a header at any other
            // position keeps one.
            if (position == 4) {
                holder.getView(R.id.top_divider).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.top_divider).setVisibility(View.VISIBLE);
            }

            tvFundType.setVisibility(View.VISIBLE);
            tvFundType.setText(getStypeText(data.getSymbol_stype()));
            tvFundTypeCount.setVisibility(View.VISIBLE);
            // A count of zero blanks the text rather than showing a zero total.
            tvFundTypeCount.setText(data.symbolStypeCount == 0 ? "" : String.format(mContext.getString(R.string
                    .fund_type_total), data.symbolStypeCount));
        } else {
            holder.getView(R.id.divider).setVisibility(View.GONE);
            holder.getView(R.id.top_divider).setVisibility(View.GONE);
            tvFundType.setVisibility(View.GONE);
            tvFundTypeCount.setVisibility(View.GONE);
        }

        float percent = data.getPercent_month();
        tvName.setText(data.getAbbrname());
        tvCode.setText(data.getCode());


        // The listener is replaced on every bind, so a recycled row always opens the fund it
        // currently shows; data is final so the anonymous class can capture it.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.startActivity(FundDetailActivity.newIntent(mContext, SelectStockBean.copy(data)));
            }
        });
        if (data.getInvestment_risk() == TYPE_RISK_UNKNOW) {
            tvRisk.setVisibility(View.GONE);
        } else {
            tvRisk.setVisibility(View.VISIBLE);
            setRiskColor(tvRisk, data.getInvestment_risk());
            tvRisk.setText(String.format(ResourceUtils.getString(PortfolioApplication.getInstance(), R.string.risk), RiskUtils
                    .getRiskText(data.getInvestment_risk(), PortfolioApplication.getInstance())));
        }

        // A non-tradable fund shows only the no-sell label; a tradable fund that cannot be bought
        // hides both the fee and the minimum amount.
        if (!data.isAllow_trade()) {
            tvCanNotSell.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.GONE);
            tvMin.setVisibility(View.GONE);
            tvCanNotSell.setText(ResourceUtils.getString(PortfolioApplication.getInstance(), R.string.no_sell));
        } else {
            tvCanNotSell.setVisibility(View.GONE);
            tvPercent.setVisibility(View.VISIBLE);
            tvMin.setVisibility(View.VISIBLE);
            if (!data.isAllow_buy()) {
                tvPercent.setVisibility(View.GONE);
                tvMin.setVisibility(View.GONE);
            } else {
                String money = NumberFormatUtils.formatAmount(data.getAmount_min_buy());
                tvMin.setText(String.format(ResourceUtils.getString(PortfolioApplication.getInstance(), R.string.min_money),
                        money));

                // A rate of 0 shows the zero-fee text and 1 hides the fee. Any other rate is
                // multiplied by 10 before formatting, so 0.8 becomes "8.0" in the discount
                // template.
                double discount = data.getDiscount_rate_buy();
                if (discount == 0) {
                    tvPercent.setVisibility(View.VISIBLE);
                    tvPercent.setText(ResourceUtils.getString(PortfolioApplication.getInstance(), R.string.zero_rate));
                } else if (discount == 1) {
                    tvPercent.setVisibility(View.GONE);
                } else {
                    tvPercent.setVisibility(View.VISIBLE);
                    tvPercent.setText(String.format(PortfolioApplication.getInstance().getString(R.string.fund_discount_format),
                            NumberFormatUtils.formatRate(String.valueOf(discount * 10))));
                }
            }
        }

        // Fund types from StockTypeUtils.isFundType replace the monthly percentage with the annual
        // yield and switch the caption, and the colour and two-decimal text then use whichever
        // value was chosen.
        if (StockTypeUtils.isFundType(data.getSymbol_stype())) {
            percent = data.getYear_yld();
            tvIncreaseRateDesc.setText(PortfolioApplication.getInstance().getString(R.string.year_yld));
        } else {
            tvIncreaseRateDesc.setText(PortfolioApplication.getInstance().getString(R.string.month_income));
        }
        tvIncreaseRate.setTextColor(ColorUtils.getPercentColor(percent));
        tvIncreaseRate.setText(NumberFormatUtils.formatNumber(2, percent));

        super.onBindView(holder, data, position);
    }

    /**
     * Draws an outlined badge with a 1px stroke, transparent fill and 8dp corners, and sets the
     * text colour to the stroke colour.
     */
    private GradientDrawable setRiskColor(TextView tv, int type) {
        GradientDrawable myGrad = new GradientDrawable();
        int color;
        try {
            // A level outside the array throws here, and the catch falls back to the first real
            // risk colour; for example level 7 is drawn in the level 1 colour.
            color = ResourceUtils.getColor(PortfolioApplication.getInstance(), colors[type]);
        } catch (Exception e) {
            color = ResourceUtils.getColor(PortfolioApplication.getInstance(), colors[1]);
        }

        myGrad.setStroke(1, color);
        myGrad.setColor(PortfolioApplication.getInstance().getResources().getColor(R.color.transparent));
        myGrad.setCornerRadius(ResourceUtils.dpToPx(8));
        tv.setBackgroundDrawable(myGrad);
        tv.setTextColor(color);
        return myGrad;
    }

    /**
     * Maps category codes 300–308 to Chinese fund-type labels; any code not listed returns the
     * "other" label.
     */
    public String getStypeText(int stype) {
        return stype == 300 ? "股票型" : stype == 301 ? "混合型" : stype == 302 ? "债劵型" : stype == 303 ? "指数型" : stype == 305 ? "QDII" : stype == 306 ? "货币型" : stype == 307 ? "理财型" : stype == 308 ? "封闭型" : "其它";
    }
}

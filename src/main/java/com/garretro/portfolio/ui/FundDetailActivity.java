/*
 * Fund detail screen. newIntent carries a SelectStockBean, handleExtras stores it in fund, and
 * onCreate reads it after super.onCreate, shows the loading state and asks the funds endpoint for
 * that one id. The reply's first result fills the name, code, net value, yearly return and company
 * views; an empty or failed reply shows the error page instead.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * A fund's page: shows the name it is given, loads the one fund by its id and shows its code, net
 * value, returns and company.
 */
public class FundDetailActivity extends ModelAcitivity {
    private static final String EXTRA_FUND = "EXTRA_FUND";
    private SelectStockBean fund;

    public static Intent newIntent(Context context, SelectStockBean fund) {
        Intent intent = new Intent(context, FundDetailActivity.class);
        // The bean goes in as a Serializable and is read back with getSerializable.
        intent.putExtra(EXTRA_FUND, fund);
        return intent;
    }

    @Override
    public void handleExtras(Bundle extras) {
        fund = (SelectStockBean) extras.getSerializable(EXTRA_FUND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        // The title starts as the name carried in, before anything is loaded.
        setTitle(fund.abbrName);
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The ids parameter holds only this fund's id, and only the first result is used.
        params.put("ids", String.valueOf(fund.id));
        HttpClient.get(Urls.FUNDS, params, new TypeToken<MoreDataBean<FundQuoteBean>>() {
        }.getType(), new AsyncDataTask<MoreDataBean<FundQuoteBean>>() {
            @Override
            public void onSucceed(MoreDataBean<FundQuoteBean> data) {
                // Loading ends on both paths before the content or the error page shows.
                hideLoading();
                // A null reply or an empty result list counts as an error, just like a failed
                // request.
                if (data == null || data.getResults().isEmpty()) {
                    showErrorPage();
                } else {
                    showFund(data.getResults().get(0));
                }
            }

            @Override
            public void onError() {
                hideLoading();
                showErrorPage();
            }
        });
    }

    private void showFund(FundQuoteBean quote) {
        // The title switches to the name from the server, replacing the one passed in.
        setTitle(quote.getAbbrName());
        ((TextView) findViewById(R.id.tv_fund_name)).setText(quote.getAbbrName());
        ((TextView) findViewById(R.id.tv_fund_code)).setText(getString(R.string.fund_detail_code, quote.code));
        ((TextView) findViewById(R.id.tv_fund_net_value)).setText(getString(R.string.fund_detail_net_value,
                NumberFormatUtils.formatNetValue(4, quote.getNet_value())));
        ((TextView) findViewById(R.id.tv_fund_percent_year)).setText(getString(R.string.fund_detail_percent_year,
                quote.getPercent_year() == null ? getString(R.string.no_data_index)
                        : NumberFormatUtils.formatPercent(2, quote.getPercent_year())));
        ((TextView) findViewById(R.id.tv_fund_company)).setText(getString(R.string.fund_detail_company,
                TextUtils.isEmpty(quote.company_csname) ? "" : quote.company_csname));
    }
}

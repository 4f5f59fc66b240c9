/*
 * Confirms a newly created or modified fixed investment plan and lists its details. createIntent
 * packs the plan with Parceler and an action type, and handleExtras unpacks both into fields.
 * onCreate inflates and injects the views, binds the complete button and calls refreshContent,
 * which reads those fields. If they are not filled first, type stays 0 and investBean null, so
 * only the title and message are set. The complete button raises the update flag on the
 * application's fix-invest manager and then opens the plan list.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.SimpleTextBean;
import com.garretro.portfolio.ui.ModelAcitivity;
import com.garretro.portfolio.ui.MyFixInvestPlanListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.parceler.Parcels;

public class FixInvestSuccessActivity extends ModelAcitivity {


    @ViewInject(R.id.layout_simple_text)
    private SimpleTextLayout simpleTextLayout;
    @ViewInject(R.id.tv_invest_success)
    private TextView successText;
    @ViewInject(R.id.btn_complete)
    private Button completeButton;
    private FixInvestmentBean investBean;
    /**
     * Any value other than 0 selects the modify title and message.
     */
    private int type; //0-新增定投； 1-修改定投。

    public static Intent createIntent(Context context, FixInvestmentBean bean, int action) {
        Intent intent = new Intent(context, FixInvestSuccessActivity.class);
        // These keys must match the ones read in handleExtras.
        intent.putExtra("fix_invest_bean", Parcels.wrap(bean));
        // The action becomes the type field on the receiving side.
        intent.putExtra("extra_type",action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fix_invest_detail);
        // Injection has to come before bindListeners, because the button field is null until then.
        ViewUtils.inject(this);
        bindListeners();
        refreshContent();
    }

    private void bindListeners(){
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the plan list starts; this activity is not finished here.
                PortfolioApplication.getInstance().getFixInvestUpdateManager().setFixInvestUpdateFlag(true);
                startActivity(MyFixInvestPlanListActivity.createIntent(FixInvestSuccessActivity.this));
            }
        });
    }

    private void refreshContent(){
        // A nonzero type picks the modify strings for both the title and the message.
        setTitle(type==0?R.string.title_fix_invest_detail:R.string.title_modify_fix_invest_detail);
        successText.setText(type==0?R.string.add_fix_invest_success:R.string.modify_fix_invest_success);
        if(null!=investBean){
            Bank bankCard = investBean.bank_card;
            FixInvestmentBean.FundInfo fund = investBean.fund;
            ArrayList<SimpleTextBean> simpleTextBeans = new ArrayList<SimpleTextBean>();
            // Only the fund row is optional; every other row is added whenever the plan exists.
            if(null != fund){
                simpleTextBeans.add(new SimpleTextBean(getString(R.string.funds_name),fund.abbr_name));
            }
            // The "0.00" pattern always shows two decimals, so 5.5 becomes "5.50".
            simpleTextBeans.add(new SimpleTextBean(getString(R.string.fix_invest_amount),String.format(getString(R.string.fix_invest_amount_format),new DecimalFormat("0.00").format(investBean.amount))));
            // Unit 1 maps trade_date to a weekday name, with 1 giving the array's first entry and
            // an out-of-range value skipping the row; other units show trade_date as a day of the
            // month.
            if (investBean.period_unit == 1) {
                String[] dayOfWeeks = getResources().getStringArray(R.array.array_day_of_week);
                if(investBean.trade_date-1>=0&&investBean.trade_date-1<dayOfWeeks.length) {
                    simpleTextBeans.add(new SimpleTextBean(getString(R.string.fix_invest_date), String.format(getString(R.string.fix_invest_day_of_week), dayOfWeeks[investBean.trade_date-1])));
                }
            } else {
                simpleTextBeans.add(new SimpleTextBean(getString(R.string.fix_invest_date), String.format(getString(R.string.fix_invest_day_of_month), investBean.trade_date)));
            }
            // Shows the card's name and the tail of its number.
            simpleTextBeans.add(new SimpleTextBean(getString(R.string.bank_card), String.format(getResources().getString(R.string.blank_bank),bankCard.getName(),bankCard.getBank_card_no_tail())));
            // Both branches show next_date and differ only in label; TextUtils.equals also treats
            // two nulls as equal.
            if(TextUtils.equals(investBean.first_date, investBean.next_date)){
                simpleTextBeans.add(new SimpleTextBean(getString(R.string.first_debit_date), investBean.next_date));
            }else{
                simpleTextBeans.add(new SimpleTextBean(getString(R.string.next_debit_date), investBean.next_date));
            }
            simpleTextBeans.add(new SimpleTextBean(getString(R.string.contact_number),investBean.protocol_no));
            simpleTextLayout.setData(this, simpleTextBeans);
        }
    }

    @Override
    public void handleExtras(Bundle bundle) {
        // The keys match those written in createIntent.
        investBean = Parcels.unwrap(bundle.getParcelable("fix_invest_bean"));
        type  = bundle.getInt("extra_type");
       }

    @Override
    public int getTitleResId() {
        // A fixed title; refreshContent sets the type-dependent one through setTitle.
        return R.string.title_fix_invest_detail;
    }
}

/*
 * Lets the user pick one of their bound bank cards to set a trade password for the first time or
 * to recover a forgotten one; the intent flag changes only the title and prompt text. Cards are
 * queried with a loading dialog and listed as plain text rows from bankCards, and row clicks go to
 * BankCardClickListener. When a result for BANK_CARD_INFO_REQUEST comes back as
 * BANK_CARD_INFO_RESULT, the activity passes FORGET_TRADE_PASSWORD_RESULT to its caller and calls
 * closeAfterReset.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.ListView;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.utils.RequestCode;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记交易密码
 *
 */
public class ForgetTradePasswordActivity extends ModelAcitivity {

    @ViewInject(R.id.lv_bank_card)
    private ListView bankCardList;
    @ViewInject(R.id.tv_desc)
    private TextView descView;
    /**
     * Rows of the list; the adapter reads them by position.
     */
    List<MyBankCard> bankCards = new ArrayList<>();
    BankCardAdapter bankCardAdapter;

    /**
     * isFirstTimeSet selects set-password wording (true) or forgot-password wording (false, also the
     * default when absent).
     */
    public static Intent createIntent(Context context, boolean isFirstTimeSet) {
        Intent intent = new Intent(context, ForgetTradePasswordActivity.class);
        intent.putExtra("is_first_time_set", isFirstTimeSet);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_trade_password);
        // Injection must run before descView is used just below.
        ViewUtils.inject(this);
        boolean first_time_set = false;
        // Extras may be absent; the flag then stays false and the forgot-password wording is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            first_time_set = extras.getBoolean("is_first_time_set", false);
        }
        if (first_time_set) {
            setTitle(R.string.set_trade_password);
            descView.setText(R.string.pls_choose_bank_card_toset);
        } else {
            setTitle(R.string.forget_trade_pwd);
            descView.setText(R.string.pls_choose_bank_card_tofind);
        }
        setupList();
        loadBankCards();
    }

    private void loadBankCards() {
        AsyncDataTask<List<MyBankCard>> callback = new BankCardsCallback(this);

        BankEngine engine = new BankEngine();
        // The loading dialog is attached to the callback before the query is sent.
        engine.queryBankCards(callback.setLoadingDialog(context));//获取已经绑定的银行列表
    }


    private void setupList() {

        bankCardAdapter = new BankCardAdapter();
        bankCardList.setAdapter(bankCardAdapter);
        bankCardList.setOnItemClickListener(new BankCardClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are enum ordinals compared as ints; both must match before the
        // result is forwarded.
        if (requestCode == RequestCode.BANK_CARD_INFO_REQUEST.ordinal()) {
            if (resultCode == RequestCode.BANK_CARD_INFO_RESULT.ordinal()) {
                setResult(RequestCode.FORGET_TRADE_PASSWORD_RESULT.ordinal());
                closeAfterReset();
            }
        }
    }

    /**
     * 获取统计的页面名称
     */
    @Override
    public int getStatisticsName() {
        return R.string.statistics_forget_trade_password;
    }

    class BankCardAdapter extends BaseAdapter {

        private BankCardAdapter() {
        }

        @Override
        public int getCount() {
            // The row count follows bankCards, so the list changes only after
            // notifyDataSetChanged.
            return bankCards.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; card data is read from bankCards by index, as
            // getView does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row TextView is built in code only when no recycled view is given.
            if (convertView == null) {
                TextView tv = new TextView(context);
                convertView = tv;
                Resources rs = getResources();
                tv.setBackgroundResource(R.drawable.bg_white_gray_selector);
                tv.setTextColor(rs.getColor(R.color.black));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rs.getDimension(R.dimen.widget_text_18px));
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                // If reading the padding dimensions throws, the exception is ignored and the row
                // keeps its default padding; the right padding is 0.
                try {
                    tv.setPadding(rs.getDimensionPixelOffset(R.dimen.widget_padding_medium),
                            rs.getDimensionPixelOffset(R.dimen.widget_padding_medium),
                            0,
                            rs.getDimensionPixelOffset(R.dimen.widget_padding_medium));
                } catch (Exception e) {
                }

                tv.setLayoutParams(lp);
            }
            TextView tv = (TextView) convertView;

            MyBankCard bankCard = bankCards.get(position);
            bankCard.getBank_card_type();
            // Row text is the bank name and card tail number filled into blank_card_info; the
            // card's bank must be non-null.
            tv.setText(String.format(getResources().getString(R.string.blank_card_info),
                    bankCard.getBank().getName(), bankCard.getBank_card_no_tail()));
            return convertView;
        }
    }
}

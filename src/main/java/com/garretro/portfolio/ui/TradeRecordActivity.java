/*
 * Chooses the record fragment from a boolean extra and puts it in the base content area, with no
 * layout of its own.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.FundCombianationTradeRecordFragment;
import com.garretro.portfolio.ui.fragment.FundTradeRecordFragment;

/**
 * The trade records of funds, or of portfolios, by direction: hosts the record pager fragment.
 */
public class TradeRecordActivity extends ModelAcitivity {
    private static final String EXTRA_IS_COMBINATION = "is_combination";

    public static Intent newIntent(Context context, boolean isCombination) {
        return new Intent(context, TradeRecordActivity.class).putExtra(EXTRA_IS_COMBINATION, isCombination);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_trade_history);
        // A missing extra means false, which gives fund records. Both fragments are given the same
        // argument, -1.
        replaceContentFragment(getIntent().getBooleanExtra(EXTRA_IS_COMBINATION, false)
                ? FundCombianationTradeRecordFragment.newInstance(-1) : FundTradeRecordFragment.newInstance(-1));
    }
}

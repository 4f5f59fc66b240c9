/*
 * Hosts the trade history list by setting the title and placing a new CashBaoRecodeListFragment
 * into rl_container.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.CashBaoRecodeListFragment;

public class CashBaoRecodeActivity extends AssestsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_bao_recode);
        setTitle(R.string.my_trade_history);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_container, new CashBaoRecodeListFragment()).commit();
    }


}

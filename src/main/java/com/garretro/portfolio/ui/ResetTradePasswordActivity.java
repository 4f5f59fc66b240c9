/*
 * Offers two ways to reset the trade password: one for a user who remembers the old password and
 * one for a user who has forgotten it. ViewUtils.inject binds both rows to onClick through the
 * @OnClick annotation.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garretro.portfolio.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ResetTradePasswordActivity extends ModelAcitivity
        implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_trade_password);
        ViewUtils.inject(this);
        setTitle(R.string.reset_trade_password);
    }

    @OnClick({R.id.rl_remember_original_trade_password, R.id.rl_not_remember_trade_password})
    @Override
    public void onClick(View v) {
        // Any id other than the remembered-password row opens the forgot-password flow. With only
        // two ids annotated, that is always the other row.
        if (v.getId() == R.id.rl_remember_original_trade_password) {
            startActivity(TradePasswordSettingActivity.newIntent(context));
        } else {
            startActivity(new Intent(context, ForgetTradePasswordActivity.class));
        }
    }

    /**
     * Returns a string resource id that names this screen for statistics.
     */
    @Override
    public int getStatisticsName() {
        return R.string.statistics_reset_trade_password;
    }
}

/*
 * Collects the old and the new password and checks only their lengths before calling
 * BankEngine.changeTradePassword. A loading dialog covers the request, and the screen closes only
 * from onSucceed.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garretro.portfolio.R;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * Changes the trade password for a user who remembers the old one: the old and the new six-digit
 * password are sent together, and the screen closes once the server takes them.
 */
public class TradePasswordSettingActivity extends ModelAcitivity {
    private EditText oldPasswordInput;
    private EditText passwordInput;

    public static Intent newIntent(Context context) {
        return new Intent(context, TradePasswordSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_password_setting);
        setTitle(R.string.modify_trade_password);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        passwordInput = (EditText) findViewById(R.id.et_trade_password);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String oldPassword = oldPasswordInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Only the length is checked here. An old password of "12345" shows the toast and sends
        // nothing; six characters of any kind pass.
        if (oldPassword.length() != 6 || password.length() != 6) {
            Toast.makeText(this, R.string.trade_password_six_digits, Toast.LENGTH_SHORT).show();
        } else {
            // No error handler is defined, so after a failed request the screen stays open with
            // both fields as typed.
            new BankEngine().changeTradePassword(oldPassword, password, new AsyncDataTask<String>() {
                @Override
                public void onSucceed(String data) {
                    Toast.makeText(TradePasswordSettingActivity.this, R.string.trade_password_set,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }.setLoadingDialog(this));
        }
    }
}

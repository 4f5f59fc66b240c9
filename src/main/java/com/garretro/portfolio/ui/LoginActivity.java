/*
 * Signs the user in. The button reads the mobile number and password, checks that neither is
 * empty, and sends them through UserEngine while a loading dialog shows. Only a successful reply
 * reaches callback, which sets the session and finishes the screen.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserEngine;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * Sign-in with mobile number and password. The user the server answers is stored as the session,
 * and the screen closes with RESULT_OK; a refused sign-in shows the server's message.
 */
public class LoginActivity extends ModelAcitivity {
    private EditText mobileEdit;
    private EditText passwordEdit;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public int getTitleResId() {
        // ModelAcitivity's title hook turns this into the first title.
        return R.string.login;
    }

    final void login() {
        // The mobile number is trimmed, but the password is taken as typed, so any spaces in it
        // are kept.
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Both fields are checked before any request; an empty field shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        new UserEngine().login(mobile, password, new AsyncDataTask<UserEntity>() {
            @Override
            protected void callback(UserEntity user) {
                UserSession.setCurrent(user);
                // RESULT_OK tells a screen that started this for a result that the sign-in worked.
                setResult(RESULT_OK);
                finish();
            }
        }.setLoadingDialog(this));
    }
}

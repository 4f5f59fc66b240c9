/*
 * Resets the trade password for one bound card: the card id and a display label arrive as extras,
 * the holder enters an id number and a new password, and BankEngine sends them behind a loading
 * dialog. The screen sets its result and closes only in onSucceed; the shown code does nothing
 * else after the request.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garretro.portfolio.R;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.RequestCode;

/**
 * The card-info step of the forgotten trade password: the holder of the chosen bound card gives
 * the id number and a new six-digit trade password. Once the server takes it, the step answers
 * BANK_CARD_INFO_RESULT and closes.
 */
public class BankCardInfoActivity extends ModelAcitivity {
    /**
     * Keys shared by newIntent and onCreate; build the intent with newIntent so both extras are
     * present.
     */
    private static final String EXTRA_CARD_ID = "bank_card_id";
    private static final String EXTRA_CARD_LABEL = "bank_card_label";

    private EditText idNoInput;
    private EditText passwordInput;
    /**
     * Read once in onCreate and sent unchanged; null if the intent lacked the extra.
     */
    private String cardId;

    public static Intent newIntent(Context context, String bankCardId, String cardLabel) {
        Intent intent = new Intent(context, BankCardInfoActivity.class);
        intent.putExtra(EXTRA_CARD_ID, bankCardId);
        intent.putExtra(EXTRA_CARD_LABEL, cardLabel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_info);
        setTitle(R.string.forget_trade_pwd);
        cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        ((TextView) findViewById(R.id.tv_bank_card)).setText(getIntent().getStringExtra(EXTRA_CARD_LABEL));
        idNoInput = (EditText) findViewById(R.id.et_id_no);
        passwordInput = (EditText) findViewById(R.id.et_trade_password);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The id number is trimmed but the password is taken as typed, so spaces count toward its
        // length.
        String idNo = idNoInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(idNo)) {
            Toast.makeText(this, R.string.pls_input_id_no, Toast.LENGTH_SHORT).show();
        } else if (password.length() != 6) {
            Toast.makeText(this, R.string.trade_password_six_digits, Toast.LENGTH_SHORT).show();
        } else {
            new BankEngine().resetTradePassword(cardId, idNo, password, new AsyncDataTask<String>() {
                @Override
                public void onSucceed(String data) {
                    Toast.makeText(BankCardInfoActivity.this, R.string.trade_password_set, Toast.LENGTH_SHORT).show();
                    // The result code is an enum ordinal, which the calling screen reads as the
                    // step being done.
                    setResult(RequestCode.BANK_CARD_INFO_RESULT.ordinal());
                    finish();
                }
            }.setLoadingDialog(this));
        }
    }
}

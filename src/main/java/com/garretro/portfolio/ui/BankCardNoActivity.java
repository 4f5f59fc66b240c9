/*
 * Collects a bank, the holder's name and a card number, then asks BankEngine to bind the card. The
 * bank comes back from ChooseBankActivity wrapped with Parceler and stays in a field until another
 * pick replaces it. bind checks the input locally and shows one toast for the first failed check.
 * On success it posts BindSuccessEvent, sets the result code and closes.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.eventbus.BindSuccessEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.utils.RequestCode;

import org.parceler.Parcels;

/**
 * Binds a bank card: the bank is picked in ChooseBankActivity, then the holder's name and the card
 * number are sent. Once bound, BindSuccessEvent is posted, BANK_CARD_NO_RESULT answered and the
 * screen closes.
 */
public class BankCardNoActivity extends ModelAcitivity {
    /**
     * Request code for the bank picker, compared only within this screen's onActivityResult.
     */
    private static final int CHOOSE_BANK_REQUEST = 1;

    private TextView bankView;
    private EditText nameInput;
    private EditText cardNoInput;
    private Bank bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_no);
        setTitle(R.string.add_bank_card);
        bankView = (TextView) findViewById(R.id.tv_choose_bank);
        nameInput = (EditText) findViewById(R.id.et_real_name);
        cardNoInput = (EditText) findViewById(R.id.et_bank_card_no);
        bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BankCardNoActivity.this, ChooseBankActivity.class),
                        CHOOSE_BANK_REQUEST);
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data keeps the earlier choice, if there was one.
        if (requestCode == CHOOSE_BANK_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // Unwraps under the key BankItemClickListener used to wrap, so the two must stay in
            // step.
            bank = Parcels.unwrap(data.getParcelableExtra(BankItemClickListener.EXTRA_BANK));
            bankView.setText(bank.getName());
        }
    }

    private void bind() {
        String name = nameInput.getText().toString().trim();
        String cardNo = cardNoInput.getText().toString().trim();
        // Checks run in order, bank first, then name and number together, so each tap shows at
        // most one toast.
        if (bank == null) {
            Toast.makeText(this, R.string.choose_bank, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name) || cardNo.length() < 12) {
            Toast.makeText(this, R.string.pls_input_card_info, Toast.LENGTH_SHORT).show();
        } else {
            new BankEngine().bindBankCard(bank.getId(), cardNo, name, new AsyncDataTask<String>() {
                @Override
                public void onSucceed(String data) {
                    // Posted before setResult and finish, while this screen is still alive.
                    EventBus.getInstance().post(new BindSuccessEvent());
                    setResult(RequestCode.BANK_CARD_NO_RESULT.ordinal());
                    finish();
                }
            }.setLoadingDialog(this));
        }
    }
}

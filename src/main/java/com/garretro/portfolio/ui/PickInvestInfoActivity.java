/*
 * Shows a full-screen wheel picker that lets the user choose one value and sends the chosen index
 * back to the caller. The caller passes a picker type and a starting index through newIntent.
 * onCreate reads them, builds the matching wheel inside rl_picker and wires up the buttons. Commit
 * returns data_index and data_string with RESULT_OK. Cancel, or a tap on ll_root, finishes without
 * setting a result, so the caller receives RESULT_CANCELED.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.wheelpicker.view.WheelCurvedPicker;
import com.wheelpicker.widget.curved.WheelDayOfWeekPicker;
import com.wheelpicker.widget.curved.WheelDayPicker;
import com.wheelpicker.widget.curved.WheelInvestPeriodPicker;

public class PickInvestInfoActivity extends Activity implements View.OnClickListener {

    private int infoType = 0;

    TextView commitButton;
    private TextView cancelButton;
    /**
     * Holds the starting selection, and also what returnResult sends back. It is package-visible,
     * like dataString and commitButton.
     */
    int dataIndex = 0;
    String dataString = "";

    public static Intent newIntent(Context context, int infoType, int dataIndex) {
        Intent intent = new Intent(context, PickInvestInfoActivity.class);

        intent.putExtra("invest_info_type", infoType);
        intent.putExtra("data_index", dataIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_invest_info);
        // Stretches the window to the full screen, so the ll_root area around the picker covers
        // the screen and a tap on it dismisses.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        readIntent();
        bindViews();
        setClickListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null == intent)
            return;
        // A missing extra gives type 1, while a missing intent leaves the field at 0.
        infoType = intent.getIntExtra("invest_info_type", 1);

        dataIndex = intent.getIntExtra("data_index", 0);
    }

    private void bindViews() {
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        setupPicker();
    }

    private void setupPicker() {

        WheelCurvedPicker mWheelPicker = null;
        RelativeLayout pickerContainer = (RelativeLayout) findViewById(R.id.rl_picker);
        // Values 0, 1 and 2 pick the three wheel classes, and any other value falls back to the
        // period picker, so mWheelPicker is never null below.
        switch (infoType) {
            case 0:
                mWheelPicker = new WheelInvestPeriodPicker(this);
                break;
            case 1:
                mWheelPicker = new WheelDayPicker(this);

                break;
            case 2:
                mWheelPicker = new WheelDayOfWeekPicker(this);

                break;
            default:
                mWheelPicker = new WheelInvestPeriodPicker(this);
                break;

        }

        // Opens the wheel on the index the caller passed in.
        mWheelPicker.setItemIndex(dataIndex);
        mWheelPicker.setItemSpace(getResources().getDimensionPixelOffset(R.dimen.wheel_picker_item_space));
        mWheelPicker.setBackgroundColor(getResources().getColor(R.color.white));
        mWheelPicker.setTextColor(getResources().getColor(R.color.text_content_color));
        mWheelPicker.setCurrentTextColor(getResources().getColor(R.color.black));

        // The listener gets a reference to this activity.
        mWheelPicker.setOnWheelChangeListener(new WheelChangeListener(this));

        RelativeLayout.LayoutParams pickerLayoutParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.wheel_picker_height));
        // Places the wheel under the divider, at a fixed height taken from wheel_picker_height.
        pickerLayoutParas.addRule(RelativeLayout.BELOW, R.id.divider);

        pickerContainer.addView(mWheelPicker, pickerLayoutParas);


    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // Makes a tap on the root layout act like cancel.
        findViewById(R.id.ll_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_commit:
                // The result must be set before finish so it reaches the caller.
                returnResult();
                finish();
                break;

            default:
                break;
        }

    }

    private void returnResult() {
        Intent mIntent = new Intent();
        // Sends dataIndex and dataString as they stand at commit time.
        mIntent.putExtra("data_index", dataIndex);
        mIntent.putExtra("data_string", dataString);
        setResult(RESULT_OK, mIntent);

    }

}

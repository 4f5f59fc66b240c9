/*
 * Saves the last settled item's index and text on PickInvestInfoActivity. Nothing else happens
 * until the activity reads dataIndex and dataString itself.
 */
package com.garretro.portfolio.ui;

import com.wheelpicker.view.WheelCurvedPicker;

/**
 * Keeps PickInvestInfoActivity's choice as the wheel settles.
 */
class WheelChangeListener implements WheelCurvedPicker.OnWheelChangeListener {
    private final PickInvestInfoActivity activity;

    WheelChangeListener(PickInvestInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSelected(int index, String data) {
        activity.dataIndex = index;
        activity.dataString = data;
    }
}

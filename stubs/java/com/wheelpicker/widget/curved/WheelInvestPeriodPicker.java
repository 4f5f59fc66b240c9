// Stand-in for the WheelPicker library's period wheel (not served): the plan periods, weekly first.
package com.wheelpicker.widget.curved;

import android.content.Context;

import com.wheelpicker.view.WheelCurvedPicker;

import java.util.Arrays;

public class WheelInvestPeriodPicker extends WheelCurvedPicker {
    public WheelInvestPeriodPicker(Context context) {
        super(context);
        setData(Arrays.asList("每周", "每月"));
    }
}

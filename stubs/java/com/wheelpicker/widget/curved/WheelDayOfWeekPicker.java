// Stand-in for the WheelPicker library's weekday wheel (not served): the trading days Monday to Friday.
package com.wheelpicker.widget.curved;

import android.content.Context;

import com.wheelpicker.view.WheelCurvedPicker;

import java.util.Arrays;

public class WheelDayOfWeekPicker extends WheelCurvedPicker {
    public WheelDayOfWeekPicker(Context context) {
        super(context);
        setData(Arrays.asList("周一", "周二", "周三", "周四", "周五"));
    }
}

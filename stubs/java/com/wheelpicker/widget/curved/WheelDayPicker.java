// Stand-in for the WheelPicker library's day wheel (not served): the debit days 1 to 28 of a month.
package com.wheelpicker.widget.curved;

import android.content.Context;

import com.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelDayPicker extends WheelCurvedPicker {
    public WheelDayPicker(Context context) {
        super(context);
        List<String> days = new ArrayList<String>();
        for (int day = 1; day <= 28; day++) {
            days.add(day + "日");
        }
        setData(days);
    }
}

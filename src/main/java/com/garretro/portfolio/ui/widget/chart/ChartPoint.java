/*
 * Holds a float value and a time string. setDate writes the same field as setTime, so whichever is
 * called last wins.
 */
package com.garretro.portfolio.ui.widget.chart;

/**
 * One point of a chart line: its value and the time (or date) it stands for, which labels it.
 */
public class ChartPoint {

    private String time;
    private float value;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Same as {@link #setTime(String)}: the trade date labels the point.
     */
    public void setDate(String date) {
        this.time = date;
    }

    /**
     * The chart maps this value onto its vertical range.
     */
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}

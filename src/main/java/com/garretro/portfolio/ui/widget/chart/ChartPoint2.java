/*
 * Adds two public text fields that the chart's touch box appends; setTitle stores into the
 * inherited time field.
 */
package com.garretro.portfolio.ui.widget.chart;

/**
 * A point of the holder-count chart: its title is the report date, and it carries the change of
 * holders against the period before, as the server gives them (text).
 */
public class ChartPoint2 extends ChartPoint {

    public String holderChange;
    public String holderPercent;

    public void setTitle(String title) {
        setTime(title);
    }
}

package com.garretro.portfolio.ui.widget.chart;

/**
 * A point of a daily series (value and trade date), drawn like any {@link ChartPoint}.
 */
public class SeriesPoint extends ChartPoint {
}

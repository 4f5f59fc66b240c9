/*
 * Pairs two chart series for one plot, hs300 and portfolio, each a name and its list of ChartPoint
 * values. The getters return the series and lists as held, so callers share them rather than
 * copies. Either series may be null until something sets it.
 */
package com.garretro.portfolio.bean;

import com.garretro.portfolio.ui.widget.chart.ChartPoint;

import java.util.List;

/**
 * A return trend compared with the CSI 300: the index's series (hs300) and the compared one
 * (portfolio), each a name and its dated points in percent, oldest first.
 */
public class ChartMinuteBean {
    private Series hs300;
    private Series portfolio;

    public Series getHs300() {
        return hs300;
    }

    public Series getPortfolio() {
        return portfolio;
    }

    /** One named line of points. */
    public static class Series {
        private String name;
        private List<ChartPoint> data;

        public String getName() {
            return name;
        }

        public List<ChartPoint> getData() {
            return data;
        }
    }
}

/*
 * Holds one chart line's settings for TrendChart to read. Several alias getters and setters share
 * a single field, so any name can be used. The point list is never null: a null is replaced by an
 * empty list.
 */
package com.garretro.portfolio.ui.widget;

import android.graphics.Color;

import com.garretro.portfolio.ui.widget.chart.ChartPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a {@link TrendChart}: its points, colour, alpha, width and title. Callers name the
 * same things in two styles (setColor/setLineColor, setLineWidth/setStrokeWidth,
 * setPoints/setPointList/setLineData); each pair sets one field.
 */
public class ChartLine<T extends ChartPoint> {

    /**
     * The list given to a setter is stored as it is, and every getter returns that same list.
     * Changes the caller makes afterwards show in the chart.
     */
    private List<T> points = new ArrayList<T>();
    private int color = Color.BLACK;
    /**
     * Kept apart from color, so the line's opacity can change without touching the colour.
     */
    private int alpha = 255;
    /** In pixels; 0 draws a hairline. */
    private float lineWidth = 2;
    private String title;
    /**
     * Decides whether the line is shown at all.
     */
    private boolean display = true;
    /** Draws the title beside the last point. */
    private boolean showValue;

    public void setPoints(List<T> points) {
        // Replacing null with an empty list lets the drawing code iterate without a null check.
        this.points = points == null ? new ArrayList<T>() : points;
    }

    public List<T> getPointList() {
        return points;
    }

    public void setPointList(List<T> points) {
        setPoints(points);
    }

    /**
     * The same list as getPointList, under a different name.
     */
    public List<T> getLineData() {
        return points;
    }

    public void setLineData(List<T> points) {
        setPoints(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * An alias of setColor, sharing the same field.
     */
    public void setLineColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * An alias of setLineWidth. The value is in pixels, the same as lineWidth.
     */
    public void setStrokeWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }
}

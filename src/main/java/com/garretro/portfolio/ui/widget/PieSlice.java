/*
 * Plain mutable holder; both fields start at 0, and PieGraph reads them on every draw, treating a
 * negative value as 0.
 */
package com.garretro.portfolio.ui.widget;

/**
 * One slice of a {@link PieGraph}: its colour and its value, whose share of all the values sets
 * the slice's angle.
 */
public class PieSlice {

    private int color;
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}

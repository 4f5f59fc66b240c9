/*
 * Extends CombinationBean with a recommended percentage held both as a float and as a display
 * string, each behind a getter and setter. The Parceler @Parcel annotation marks the class for
 * FundCombinationBean$$Parcelable, which reads and writes both private fields reflectively.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

@Parcel
public class FundCombinationBean extends CombinationBean {

    private float recommend_percent_value;
    private String recommend_percent_display;


    public float getRecommend_percent_value() {
        return recommend_percent_value;
    }

    public void setRecommend_percent_value(float recommend_percent_value) {
        this.recommend_percent_value = recommend_percent_value;
    }

    public String getRecommend_percent_display() {
        return recommend_percent_display;
    }

    public void setRecommend_percent_display(String recommend_percent_display) {
        this.recommend_percent_display = recommend_percent_display;
    }
}

/*
 * Holds one risk question's text and its answer options; both fields are private with no setters,
 * so they are filled by reflection, as AssessQuestion$$Parcelable does through InjectionUtil.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;
import java.util.List;

/**
 * A risk assessment question: its text and its answers, in the order the answer indices count.
 */
@Parcel
public class AssessQuestion implements Serializable {
    private String title;
    private List<Option> options;

    public String getTitle() {
        return title;
    }

    public List<Option> getOptions() {
        return options;
    }
}

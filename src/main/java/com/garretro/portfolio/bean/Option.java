/*
 * A single read-only answer title, carried by Parceler or Java serialization. Its title stays null
 * until filled.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * One answer of a risk assessment question, as its button shows it.
 */
@Parcel
public class Option implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}

/*
 * Only name has a getter. color, weight, id and position are private with no accessor here, so
 * only Parceler or a parser reaches them.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A fund manager's style tag, as the server names it: its id, name, colour, weight and place.
 */
@Parcel
public class TagBean implements Serializable {
    private String color;
    private String name;
    private int weight;
    private String id;
    private int position;

    public String getName() {
        return name;
    }
}

/*
 * A plain holder whose two public fields the poster fills before posting.
 */
package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when a portfolio is renamed or its description changes; an empty field is unchanged.
 */
public class CombinationNameEvent {

    public String name;
    public String description;
}

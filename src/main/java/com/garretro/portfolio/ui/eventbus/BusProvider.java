/*
 * A second accessor that returns the same single bus as EventBus.
 */
package com.garretro.portfolio.ui.eventbus;

/**
 * The event bus under its other name: the same bus as {@link EventBus#getInstance()}.
 */
public class BusProvider {

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}

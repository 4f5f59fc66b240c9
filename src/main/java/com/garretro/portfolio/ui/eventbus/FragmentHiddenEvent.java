package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when the fund manager main page is hidden or shown again.
 */
public class FragmentHiddenEvent {

    /**
     * Fixed at construction. True means the page was just hidden.
     */
    public final boolean hidden;

    public FragmentHiddenEvent(boolean hidden) {
        this.hidden = hidden;
    }
}

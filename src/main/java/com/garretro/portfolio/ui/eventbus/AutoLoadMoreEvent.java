package com.garretro.portfolio.ui.eventbus;

/**
 * Asks the visible income list to load its next page.
 */
public class AutoLoadMoreEvent {
}

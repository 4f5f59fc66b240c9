package com.garretro.portfolio.ui.eventbus;

/**
 * Asks the visible portfolio screens to fetch their data again.
 */
public class RefreshEvent {
}

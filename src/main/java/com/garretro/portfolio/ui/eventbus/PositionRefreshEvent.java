package com.garretro.portfolio.ui.eventbus;

/**
 * Asks the portfolio position screen to load its positions again.
 */
public class PositionRefreshEvent {
}

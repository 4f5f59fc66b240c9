package com.garretro.portfolio.ui.eventbus;

/**
 * Asks the waiting authority screen to close.
 */
public class FinishEvent {
}

package com.garretro.portfolio.ui.eventbus;

/**
 * Asks the manager label screen to clear its chosen labels.
 */
public class RechooseEvent {
}

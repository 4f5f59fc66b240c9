package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when the user signs out.
 */
public class LogoutEvent {
}

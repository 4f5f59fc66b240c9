package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when a bank card has been bound.
 */
public class BindSuccessEvent {
}

package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when a purchase is done, so that the buy screen closes with its result.
 */
public class BuyMoreFinishEvent {
}

package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when a sale is done, so that the sell screen closes with its result.
 */
public class SellFundFinishEvent {
}

/*
 * A single callback with no arguments, sent once the guide closes.
 */
package com.garretro.portfolio.ui.listener;

/**
 * Hears that the like guide was tapped away.
 */
public interface LikeGuideListener {
    void onGuideClosed();
}

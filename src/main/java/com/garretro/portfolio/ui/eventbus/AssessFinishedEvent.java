package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when the risk assessment screens close, so that lists depending on it reload.
 */
public class AssessFinishedEvent {
}

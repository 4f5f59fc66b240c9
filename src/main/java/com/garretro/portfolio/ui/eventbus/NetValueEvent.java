package com.garretro.portfolio.ui.eventbus;

/**
 * Posted with a portfolio's net value whenever it is shown anew.
 */
public class NetValueEvent {

    /**
     * Fixed when the event is built and read directly by subscribers.
     */
    public final float netvalue;

    public NetValueEvent(float netvalue) {
        this.netvalue = netvalue;
    }
}

package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when the customer-service chat client has connected.
 */
public class RongConnectEvent {
}

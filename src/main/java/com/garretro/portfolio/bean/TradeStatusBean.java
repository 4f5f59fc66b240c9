/*
 * Two public fields; risk_level 0 is also the int default when it is unset.
 */
package com.garretro.portfolio.bean;

/**
 * The signed-in user's trade status: whether a trade password is set, and the assessed risk level
 * (0 not yet assessed, 1 to 5).
 */
public class TradeStatusBean {
    public boolean has_trade_password;
    public int risk_level;
}

/*
 * A read-only tick whose time, price and volume stay as server text. direction keeps the int
 * default 0 when unset, which reads as bought at the ask.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

/**
 * One tick of a stock's latest trades: its time, price and volume as the server formats them, and
 * its direction (0 bought at the ask, 1 sold at the bid, else neutral).
 */
public class StockTradeDetailBean implements Serializable {
    private String time;
    private String price;
    private String vol;
    private int direction;

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getVol() {
        return vol;
    }

    public int getDirection() {
        return direction;
    }
}

/*
 * All fields are public strings, amount included, so its sign is read from its first character, as
 * WalletChangeHandler does.
 */
package com.garretro.portfolio.bean;

/**
 * One change of the wallet's balance: what it was (charge, withdraw, income...), the signed amount,
 * when it happened, and the trade it came from, if any.
 */
public class WalletChangeBean {
    public String id;
    public String title;
    public String amount;
    public String time;
    public String trade_id;
}

/*
 * Extends FundTradeInfo with a fast flag and a time string; the flag's getter is named is_fast
 * rather than isIs_fast.
 */
package com.garretro.portfolio.bean;

public class CashBaoTradeInfo extends FundTradeInfo {

    private boolean is_fast;
    private String time;

    public boolean is_fast() {
        return is_fast;
    }

    public void setIs_fast(boolean is_fast) {
        this.is_fast = is_fast;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

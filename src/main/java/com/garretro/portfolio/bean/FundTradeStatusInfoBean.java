/*
 * Holds one step of FundTradeInfo's status_info list, exposed read-only. If the step is never
 * filled, status keeps the int default 0, which reads as done.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

/**
 * One step of a trade's status timeline: its title, description and status (0 done, 1 failed,
 * 2 not yet).
 */
public class FundTradeStatusInfoBean implements Serializable {

    private String title;
    private String desc;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }
}

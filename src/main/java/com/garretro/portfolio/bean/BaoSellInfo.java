/*
 * Describes the two redeem modes of the cash-bao, each a Mode with a title, description text and a
 * status flag; Mode is Serializable too, so the whole object can be put in a Bundle.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

/**
 * The cash-bao's two ways to redeem, normal and fast, each with its title, limit text and whether
 * it is open.
 */
public class BaoSellInfo implements Serializable {

    /**
     * Either mode may be null until something sets it; the getters return them as held.
     */
    private Mode normal;
    private Mode fast;

    public Mode getNormal() {
        return normal;
    }

    public Mode getFast() {
        return fast;
    }

    public static class Mode implements Serializable {
        private String title;
        private String desc;
        private boolean status;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isStatus() {
            return status;
        }
    }
}

/*
 * Carries fee details through private fields that have getters and no setters.
 */
package com.garretro.portfolio.bean;

/**
 * The fee of a portfolio buy or sell about to be confirmed: the fee text, and whether more shares
 * than the free service covers are traded.
 */
public class FeeInfo {
    private boolean more_shares;
    private boolean show_free_service;
    /**
     * Nothing in this class initialises tradeFee, so getTradeFee can return null, and callers
     * should check before calling getDesc.
     */
    private TradeFee tradeFee;

    public boolean isMore_shares() {
        return more_shares;
    }

    public boolean isShow_free_service() {
        return show_free_service;
    }

    public TradeFee getTradeFee() {
        return tradeFee;
    }

    /** The fee as the server words it, in HTML. */
    public static class TradeFee {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}

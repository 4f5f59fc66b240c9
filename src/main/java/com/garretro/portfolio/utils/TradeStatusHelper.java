/*
 * Maps a status code to string and colour resources; for a pending trade, the direction also picks
 * the text. The private sets are checked in a fixed order: confirmed, then failed, then cancelled,
 * and the first match wins. So each of the seven listed statuses has one outcome whatever the
 * direction. getStatusText and getStatusColor return the same resource ids as the Res methods.
 */
package com.garretro.portfolio.utils;

import com.garretro.portfolio.R;

/**
 * Text and colour resources of a trade's status. Statuses 1, 8 and 11 are confirmed trades,
 * 2 and 12 failed ones, 3 and 7 cancelled ones; every other status is still being processed, and
 * its text follows the direction (0 and 5 buy, 1 sell).
 */
public class TradeStatusHelper {

    public static int getStatusTextRes(int status, int direction) {
        if (isSucceeded(status)) {
            return R.string.trade_status_success;
        } else if (isFailed(status)) {
            return R.string.trade_status_failed;
        } else if (isCancelled(status)) {
            return R.string.trade_status_cancelled;
        } else if (direction == 0 || direction == 5) {
            return R.string.trade_status_buy_confirming;
        } else if (direction == 1) {
            return R.string.trade_status_sell_confirming;
        }
        return R.string.trade_status_processing;
    }

    public static int getStatusText(int status, int direction) {
        return getStatusTextRes(status, direction);
    }

    /** Theme colour for confirmed trades, grey for failed and cancelled ones, orange otherwise. */
    public static int getStatusColorRes(int status) {
        if (isSucceeded(status)) {
            return R.color.trade_status_success;
        } else if (isFailed(status) || isCancelled(status)) {
            return R.color.trade_status_closed;
        }
        // Every status outside the seven listed, including 0 and negative codes, falls here
        // whatever the direction.
        return R.color.trade_status_processing;
    }

    public static int getStatusColor(int status) {
        return getStatusColorRes(status);
    }

    private static boolean isSucceeded(int status) {
        return status == 1 || status == 8 || status == 11;
    }

    private static boolean isFailed(int status) {
        return status == 2 || status == 12;
    }

    private static boolean isCancelled(int status) {
        return status == 3 || status == 7;
    }
}

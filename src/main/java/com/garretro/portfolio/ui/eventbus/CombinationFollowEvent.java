/*
 * An immutable carrier: the portfolio and a type code are fixed at construction, and subscribers
 * read the public fields directly.
 */
package com.garretro.portfolio.ui.eventbus;

import com.garretro.portfolio.bean.CombinationBean;

/**
 * Posted when a portfolio's follow state or count is known anew; type 1 is the trend fragment's
 * own post after loading.
 */
public class CombinationFollowEvent {
    public final CombinationBean combination;
    public final int type;

    public CombinationFollowEvent(CombinationBean combination, int type) {
        this.combination = combination;
        this.type = type;
    }
}

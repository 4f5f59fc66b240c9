/*
 * An immutable pair of a manager and the new follow state. Both are set once in the constructor
 * and read through getters.
 */
package com.garretro.portfolio.ui.eventbus;

import com.garretro.portfolio.bean.FundManagerInfoBean;

/**
 * Posted when a fund manager is followed (or pinned) or unfollowed.
 */
public class FollowChangedEvent {
    private final FundManagerInfoBean manager;
    /**
     * False means the manager was unfollowed.
     */
    private final boolean followed;

    public FollowChangedEvent(FundManagerInfoBean manager, boolean followed) {
        this.manager = manager;
        this.followed = followed;
    }

    public FundManagerInfoBean getManager() {
        return manager;
    }

    public boolean isFollowed() {
        return followed;
    }
}

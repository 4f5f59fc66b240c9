package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when a user's home page closes while not followed by the current user.
 */
public class UserFollowEvent {

    /**
     * Starts at 0 until the poster calls the setter.
     */
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

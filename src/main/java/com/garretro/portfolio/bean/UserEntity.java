/*
 * A public-field user record that travels through Parceler, with getters for only some fields.
 * verified_status and verified_type are Integer rather than int, so they can be null, and unboxing
 * them directly then throws NullPointerException. me_follow tells whether the signed-in user
 * follows this one.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * A user of the community: the signed-in user (with its access_token) or the owner of a
 * portfolio. The fields are public because the Parceler wrappers set them directly.
 */
@Parcel
public class UserEntity {
    public int symbols_count;
    public int friends_count;
    public Integer verified_status;
    public String gender;
    public String city;
    public String description;
    public String chi_spell;
    public String chi_spell_all;
    public String avatar_md;
    public String avatar_xs;
    public String avatar_lg;
    public String province;
    public String verified_reason;
    public long id;
    public String date_joined;
    public int status_count;
    public String mobile;
    public boolean verified;
    public Integer verified_type;
    /**
     * The token sits in a public field, so any code holding this object can read or overwrite it.
     */
    public String access_token;
    public String avatar_sm;
    public int portfolios_following_count;
    public boolean isFirstRegister;
    public int followed_by_count;
    public String username;
    public boolean me_follow;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar_md() {
        return avatar_md;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getSymbols_count() {
        return symbols_count;
    }

    public int getFriends_count() {
        return friends_count;
    }

    public int getFollowed_by_count() {
        return followed_by_count;
    }

    public int getPortfolios_following_count() {
        return portfolios_following_count;
    }

    public boolean isMe_follow() {
        return me_follow;
    }
}

/*
 * Holds one portfolio together with its owner, alert settings, strategy items and expected income,
 * and moves between Android components through CombinationBean$$Parcelable, which writes every
 * field below in a fixed order. Most fields have no accessor and are read and written directly by
 * that wrapper. The getters and setters here cover only a subset, such as the name, description,
 * follow state and follower count.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.util.List;

/**
 * A portfolio (combination) of funds and stocks with its owner, net value and changes. The fields
 * are package-visible because the Parceler wrappers set them directly; invested is read by name.
 */
@Parcel
public class CombinationBean {
    String id;
    String name;
    String description;
    String createTime;
    String tradedate;
    float netvalue;
    float cumulative;
    float chng_pct_day;
    float chng_pct_week;
    float chng_pct_month;
    float chng_pct_three_month;
    int followerCount;
    boolean followed;
    boolean allowPositions;
    boolean allow_buy;
    boolean allow_trade;
    int investmentRisk;
    String investment_risk_display;
    String recommend_desc;
    String recommend_title;
    String recommend_image_sm;
    String background_image;
    String avatar_sm;
    String latest_adjust_brief;
    String invest_strategy_url;
    String invest_strategy_title;
    String invest_strategy_point;
    String wisdom;
    String wisdom_man;
    String ispublic;
    boolean ispublics;
    String is_rank;
    int sortId;
    int position;
    int div_type;
    int charge_mode;
    float discount_rate_buy;
    float fare_ratio_buy;
    double amount_min_buy;
    double amount_max_buy;
    /**
     * Either list may be null or empty, and the wrapper keeps the two cases apart. Each item goes
     * through Java serialization, so the item types must stay serializable.
     */
    List<StrategyDimensionItem> strategy_dimension;
    List<ExpectIncomeItem> expect_income;
    /**
     * alertBean and user may each be null. The wrapper writes -1 for a missing one and restores
     * null on read.
     */
    PortfolioAlertBean alertBean;
    UserEntity user;
    String itemId;
    String itemName;
    boolean itemTixing;
    String itemDesc;
    long itemSortId;
    private boolean invested;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getNetvalue() {
        return netvalue;
    }

    public float getCumulative() {
        return cumulative;
    }

    public float getChng_pct_day() {
        return chng_pct_day;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    /**
     * setFollowerCount and setFollowed are independent, and changing one never adjusts the other.
     */
    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isAllowPositions() {
        return allowPositions;
    }

    public int getInvestmentRisk() {
        return investmentRisk;
    }

    public String getRecommend_desc() {
        return recommend_desc;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public double getAmount_min_buy() {
        return amount_min_buy;
    }

    /**
     * Returns null when the portfolio was built or parceled without a user.
     */
    public UserEntity getUser() {
        return user;
    }
}

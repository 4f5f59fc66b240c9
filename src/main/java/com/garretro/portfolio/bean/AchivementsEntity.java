/*
 * Holds one fund record for a manager; the @Parcel annotation pairs it with
 * AchivementsEntity$$Parcelable, which copies its public fund field.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * One entry of a manager's record: the fund the manager runs.
 */
@Parcel
public class AchivementsEntity {
    public FundQuoteBean fund;

    public FundQuoteBean getFund() {
        return fund;
    }
}

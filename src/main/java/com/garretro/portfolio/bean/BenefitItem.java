/*
 * Plain data holder with public fields, marked for Parceler and Serializable; its wrapper copies
 * all ten fields through a parcel.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class BenefitItem implements Serializable {

    public float maxBenefit;

    public String id;
    public String trade_date;

    public int maxBenefitLength;
    public float minBenefit;
    public float income_latest;
    public int maxDateLength;
    public boolean isYld = false;
    public boolean isTenthou = false;
    public boolean isBrightColor = true;
}

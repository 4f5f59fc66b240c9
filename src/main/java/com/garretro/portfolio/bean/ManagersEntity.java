/*
 * A plain public-field record marked for both Parceler and Java serialization, so it can travel
 * either way. cp_rate holds the return over the manager's time as a float.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A manager of a fund: who, since when, and the return over that time.
 */
@Parcel
public class ManagersEntity implements Serializable {
    public int id;
    public String name;
    public String avatar_sm;
    public String start_date;
    public float cp_rate;
}

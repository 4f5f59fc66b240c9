/*
 * A public-field quote record sent through Parceler or Java serialization. Most fields have no
 * getter and are read directly. Prices and percentage are plain floats, with no unit conversion
 * here. Java serialization of a quote also writes alertSetBean, so that type must be serializable
 * whenever it is non-null.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A security's quote: its symbol, names and type, the prices of the day, and the alerts set on it.
 */
@Parcel
public class QuotesBean implements Serializable {
    public long id;
    public String symbol;
    public String code;
    public String name;
    public String abbrName;
    public String chi_spell;
    public String symbol_type;
    public int symbol_stype;
    public String server_time;
    public float current;
    public float open;
    public float high;
    public float low;
    public float percentage;
    public float volume;
    public float amount;
    public boolean margin;
    public int is_stop;
    public int list_status;
    public boolean followed;
    public AlertSetBean alertSetBean;

    public long getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getAbbrName() {
        return abbrName;
    }

    public int getSymbol_stype() {
        return symbol_stype;
    }
}

/*
 * Holds the four alert settings in package-private fields with no getters, so only code in this
 * package or Parceler reads them.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/** A portfolio's alert settings: percentage, price up and down, and the adjust alert. */
@Parcel
public class PortfolioAlertBean {
    float portfolio_percentage;
    float portfolio_price_up;
    float portfolio_price_down;
    int portfolio_adjust_alert;
}

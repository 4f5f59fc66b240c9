/*
 * Adds no members, so it carries exactly AdBean's data under its own type.
 */
package com.garretro.portfolio.bean;

public class NavIconBean extends AdBean {
}

/*
 * Both fields are private and have no accessors, so only reflection-based code can read or set
 * them.
 */
package com.garretro.portfolio.bean;

/**
 * One third-party account (such as the mobile number) bound to the user: its platform and the
 * bound name.
 */
public class BindThreePlat {

    private String platform;
    private String name;

}

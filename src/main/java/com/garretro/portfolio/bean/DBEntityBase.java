package com.garretro.portfolio.bean;

/**
 * The base of the beans that are kept in the local database (ReadHistory).
 */
public class DBEntityBase {
}

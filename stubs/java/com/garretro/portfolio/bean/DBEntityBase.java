// Stand-in for the base of the beans that xUtils 2's DbUtils stored; nothing of it is called.
package com.garretro.portfolio.bean;

public class DBEntityBase {
}

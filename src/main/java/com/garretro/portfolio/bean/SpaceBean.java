/*
 * Declares an empty class whose instances carry no data or behaviour.
 */
package com.garretro.portfolio.bean;

public class SpaceBean{
}

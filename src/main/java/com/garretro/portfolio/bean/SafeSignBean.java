/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package com.garretro.portfolio.bean;

public class SafeSignBean {
}

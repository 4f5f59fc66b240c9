/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garretro.portfolio.bean;

class TradeRecord$$Parcelable$1 {
}

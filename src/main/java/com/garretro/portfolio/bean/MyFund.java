package com.garretro.portfolio.bean;

/**
 * One row of the held funds or held portfolios list; it comes in the holding's shape.
 */
public class MyFund extends MyFundInfo {
}

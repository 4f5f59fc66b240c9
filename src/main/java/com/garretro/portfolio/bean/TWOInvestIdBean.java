/*
 * Holds investId as text, so it must be parsed to an int before indexing the risk levels.
 */
package com.garretro.portfolio.bean;

/**
 * The user's risk-test result: the index of the risk level (empty when the test was never taken).
 */
public class TWOInvestIdBean {
    private String investId;

    public String getInvestId() {
        return investId;
    }
}

/*
 * Puts a fund's risk and a user's level on one 0 to 5 scale and compares them. getRiskLevel is the
 * clamp that the text lookup goes through, so any value outside 1 to 5 reads as unknown and picks
 * the first array entry.
 */
package com.garretro.portfolio.utils;

import android.content.Context;

import com.garretro.portfolio.R;

/**
 * Investment risk. A fund's investment_risk runs from 1 (low) to 5 (high), 0 being unknown. A
 * user's assessed level runs from 1 (cautious) to 5 (aggressive), 0 being not yet assessed.
 */
public class RiskUtils {

    private static final int MAX_LEVEL = 5;

    /** The fund's risk on the users' scale; unknown or unlisted values give 0. */
    public static int getRiskLevel(int investmentRisk) {
        return investmentRisk >= 1 && investmentRisk <= MAX_LEVEL ? investmentRisk : 0;
    }

    /**
     * True when the user must be warned before buying: the user has no assessed level yet, or the
     * fund's risk is above it.
     */
    public static boolean isRiskMismatch(int userLevel, int fundLevel) {
        // A user at 0 is warned for every fund. A user at 3 is warned for a fund at 4 or 5, but
        // not for one at 3 or at an unknown 0.
        return userLevel <= 0 || fundLevel > userLevel;
    }

    /** The name of a fund's risk, for example "中风险"; unlisted values name an unknown risk. */
    public static String getRiskText(int investmentRisk, Context context) {
        String[] levels = context.getResources().getStringArray(R.array.levels_investment_risk);
        return levels[getRiskLevel(investmentRisk)];
    }
}

/*
 * Pairs a change date with a list of per-holding moves, each giving the before and after percent
 * and a price. The fields are package-private with getters only, so only code in this package or a
 * parser can fill them, and positions may be null.
 */
package com.garretro.portfolio.bean;

import java.util.List;

/** One change of a portfolio's holdings: its date and each holding's share before and after. */
public class HistoryPositionDetail {
    String date;
    List<HistoryPositionItem> positions;

    public String getDate() {
        return date;
    }

    public List<HistoryPositionItem> getPositions() {
        return positions;
    }

    /** One holding's change: its share from and to (percent) at the reference price. */
    public static class HistoryPositionItem {
        String symbol_name;
        String symbol_code;
        String symbol_type;
        /**
         * These are percent values: a holding raised from a tenth to a fifth of the portfolio
         * reads 10.0 to 20.0.
         */
        float from_percent;
        float to_percent;
        float price;

        public String getSymbol_name() {
            return symbol_name;
        }

        public String getSymbol_code() {
            return symbol_code;
        }

        public String getSymbol_type() {
            return symbol_type;
        }

        public float getFrom_percent() {
            return from_percent;
        }

        public float getTo_percent() {
            return to_percent;
        }

        public float getPrice() {
            return price;
        }
    }
}

/*
 * Answers kind questions by comparing a fund's numeric symbol_stype, or a quote's text
 * symbol_type, with the codes below.
 */
package com.garretro.portfolio.utils;

/**
 * Kinds of securities. A fund's symbol_stype names its kind: 300 stock, 301 mixed, 302 bond,
 * 303 index, 305 QDII, 306 money market, 307 wealth management, 308 closed-end. A quote's
 * symbol_type names the market kind, "3" being a fund.
 */
public class StockTypeUtils {

    private static final int STYPE_MONETARY = 306;
    private static final int STYPE_FINANCIAL = 307;
    private static final String SYMBOL_TYPE_FUND = "3";

    /** A money market fund, which shows its annual yield instead of a net value. */
    public static boolean isMonetaryFund(int symbolStype) {
        return symbolStype == STYPE_MONETARY;
    }

    /** A fund of the cash kinds, money market or wealth management, which are rated by yield. */
    public static boolean isFundType(int symbolStype) {
        // Only 306 and 307 match, so a stock fund at 300 gives false.
        return symbolStype == STYPE_MONETARY || symbolStype == STYPE_FINANCIAL;
    }

    /** A quote of a fund rather than of a stock. */
    public static boolean isFundSymbolType(String symbolType) {
        // Spaces around the code are trimmed, so " 3" counts as a fund. A null type gives false,
        // because equals(null) is false.
        return SYMBOL_TYPE_FUND.equals(symbolType == null ? null : symbolType.trim());
    }
}

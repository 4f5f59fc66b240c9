/*
 * Codes are the enum's ordinals, so adding, removing or reordering a constant changes the numbers
 * screens pass and check; only appending keeps existing numbers.
 */
package com.garretro.portfolio.utils;

/**
 * Request and result codes between screens; callers use the ordinals. A result code is never 0,
 * so that a cancelled screen (RESULT_CANCELED is 0) never reads as one of them: every result
 * follows its request.
 */
public enum RequestCode {
    FUND_INFO_REQUEST,
    FUND_INFO_RESULT,
    FUND_BUY_SELL_REQUEST,
    FUND_BUY_SELL_RESULT,
    FUND_BUY_SELL_INFO_REQUEST,
    FUND_BUY_SELL_INFO_RESULT,
    BANK_CARD_NO_REQUEST,
    BANK_CARD_NO_RESULT,
    BANK_CARD_INFO_REQUEST,
    BANK_CARD_INFO_RESULT,
    FORGET_TRADE_PASSWORD_RESULT
}

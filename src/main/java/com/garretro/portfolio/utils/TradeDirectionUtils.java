/*
 * Turns a trade's direction code, fee quote and sums into display text. It gives names and colour
 * resources for directions, titles for the cash account, a buy-fee line with the full rate struck
 * through, a sell-fee range, an HTML arrival note and the size of a trade in 元 or 份. The
 * cash-account names fall back to the general direction names for every code but 0 and 1. Every
 * size method shares one rule: directions 0 and 5 count money, all others count shares. All
 * numbers are written through NumberFormatUtils.
 */
package com.garretro.portfolio.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundTradeInfo;
import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.bean.TradeRecord;

/**
 * Texts and colours of trade directions and fees. Directions: 0 buy, 1 sell, 4 dividend,
 * 5 fixed-investment buy, 10 rebalance. For the cash account (现金宝) 0 is a transfer in and 1 a
 * transfer out. Fee ratios are percent values (1.5 is 1.5%), discounts fractions (0.4 is 40%).
 */
public class TradeDirectionUtils {

    private static final int DIRECTION_BUY = 0;
    private static final int DIRECTION_SELL = 1;
    private static final int DIRECTION_DIVIDEND = 4;
    private static final int DIRECTION_FIX_INVEST = 5;
    private static final int DIRECTION_REBALANCE = 10;

    /** The colour that marks arrival dates in {@link #getArriveDesc}. */
    private static final String HIGHLIGHT = "#FF8A3D";

    /**
     * Codes without a case, such as 2 or 3, read as the generic 交易.
     */
    public static String getDirectionText(int direction) {
        switch (direction) {
            case DIRECTION_BUY:
                return "买入";
            case DIRECTION_SELL:
                return "卖出";
            case DIRECTION_DIVIDEND:
                return "分红";
            case DIRECTION_FIX_INVEST:
                return "定投";
            case DIRECTION_REBALANCE:
                return "调仓";
            default:
                return "交易";
        }
    }

    /** The colour resource of a direction: the theme colour for buys, blue for the rest. */
    public static int getDirectionColor(int direction) {
        // Dividends, rebalances and every unlisted code get the blue colour as well.
        return direction == DIRECTION_BUY || direction == DIRECTION_FIX_INVEST ? R.color.theme_primary
                : R.color.direction_blue;
    }

    public static String getCashBaoDirectionText(int direction) {
        switch (direction) {
            case DIRECTION_BUY:
                return "转入";
            case DIRECTION_SELL:
                return "转出";
            default:
                // Codes 4, 5, 10 and any unlisted code read as they do in getDirectionText.
                return getDirectionText(direction);
        }
    }

    /**
     * The title of a cash-account trade. A trade with an opposite record is the cash side of a
     * fund trade: money in from a fund sale, or money out for a fund buy.
     */
    public static String getCashBaoTitle(int direction, String oppositeTradeRecord) {
        // A null or empty opposite record means a plain transfer. Directions other than 0 and 1
        // also fall through even with a record, so 4 gives 现金宝分红.
        if (!TextUtils.isEmpty(oppositeTradeRecord)) {
            if (direction == DIRECTION_BUY) {
                return "卖出基金转入现金宝";
            } else if (direction == DIRECTION_SELL) {
                return "现金宝转出买入基金";
            }
        }
        // For example, direction 0 with no opposite record gives 现金宝转入.
        return "现金宝" + getCashBaoDirectionText(direction);
    }

    /** 0 is the regular rebalance, 1 the fast one through the cash account. */
    public static String getRebalanceTypeText(int rebalanceType) {
        switch (rebalanceType) {
            case 0:
                return "普通调仓";
            case 1:
                return "快速调仓";
            default:
                return "调仓";
        }
    }

    /**
     * The buy fee line, for example "费率：1.50% 0.60%" with the full rate struck through when a
     * discount applies. With showFee the fee for the entered amount follows. No quote gives an
     * empty line.
     */
    public static SpannableString formatFee(SellFeeBean fee, boolean showFee) {
        if (fee == null) {
            return new SpannableString("");
        }
        float discount = fee.getDiscount_rate_buy();
        // Only a discount strictly between 0 and 1 counts. A discount of 0, 1 or more shows the
        // full rate alone, with no strike.
        boolean discounted = discount > 0 && discount < 1;
        StringBuilder text = new StringBuilder("费率：");
        // start and end enclose just the full rate, so the strike covers neither the label nor the
        // discounted rate.
        int start = text.length();
        text.append(NumberFormatUtils.format(2, fee.getFare_ratio_buy()));
        int end = text.length();
        if (discounted) {
            // A ratio of 1.5 at a discount of 0.4 gives 0.6 (1.5 × 0.4), written after the full
            // rate.
            text.append(' ').append(NumberFormatUtils.format(2, fee.getFare_ratio_buy() * discount));
        }
        if (showFee) {
            // The fee is the quote's own figure with two decimals; the discount is not applied to
            // it here.
            text.append("，手续费").append(NumberFormatUtils.formatDecimal(2, fee.getFee())).append("元");
        }
        SpannableString result = new SpannableString(text);
        if (discounted) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the strike off any text later inserted at either edge
            // of the full rate.
            result.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * The sell fee rate, for example "赎回费率0.50%" or "赎回费率0.00%~1.50%" when it depends on
     * the holding time; "" when selling is free.
     */
    public static String getSellFeeDesc(SellFeeBean fee) {
        if (fee == null) {
            return "";
        }
        // The bounds are put in order, so a quote with min and max swapped still reads low to
        // high.
        float min = Math.min(fee.getFare_ratio_sell_min(), fee.getFare_ratio_sell_max());
        float max = Math.max(fee.getFare_ratio_sell_min(), fee.getFare_ratio_sell_max());
        // When both bounds are at or below 0, selling is free and the text is empty rather than a
        // 0.00 rate.
        if (max <= 0) {
            return "";
        }
        String text = "赎回费率" + NumberFormatUtils.format(2, min);
        // Equal bounds show one rate. Bounds of 0 and 1.5 show the range from the first to the
        // second.
        return min == max ? text : text + "~" + NumberFormatUtils.format(2, max);
    }

    /**
     * HTML for where and when sold money arrives, with the date highlighted and the expected sum
     * when it is known: to the cash account when toCashBao, else to the bank card.
     */
    public static String getArriveDesc(String arriveAt, float amountMin, float amountMax, boolean toCashBao) {
        StringBuilder html = new StringBuilder(toCashBao ? "卖出至现金宝" : "卖出至银行卡");
        // With no date, the date clause is left out. The date is HTML-escaped so its characters
        // cannot form markup in the HTML result.
        if (!TextUtils.isEmpty(arriveAt)) {
            html.append("，预计<font color=\"").append(HIGHLIGHT).append("\">").append(TextUtils.htmlEncode(arriveAt))
                    .append("</font>到账");
        }
        // Only amountMax decides whether the sum is known. A min of 0 with a max of 100 still
        // prints a range from 0 to 100.
        if (amountMax > 0) {
            html.append("，预计到账金额").append(NumberFormatUtils.formatAmount(2, amountMin));
            // Exact float equality: equal bounds print one figure.
            if (amountMax != amountMin) {
                html.append("~").append(NumberFormatUtils.formatAmount(2, amountMax));
            }
            html.append("元");
        }
        return html.toString();
    }

    /**
     * The size of a trade: the amount for a buy or plan, the shares for the other directions, with
     * two decimals ("1000.50", "200.00"); withUnit adds 元 or 份.
     */
    public static String getTradeAmountText(FundTradeInfo trade, boolean withUnit) {
        // Directions 0 and 5 are sized by money. Sells, dividends, rebalances and unlisted codes
        // are sized by shares.
        boolean byAmount = trade.getDirection() == DIRECTION_BUY || trade.getDirection() == DIRECTION_FIX_INVEST;
        String value = NumberFormatUtils.formatDecimal(2, byAmount ? trade.getAmount() : trade.getShares());
        return withUnit ? value + (byAmount ? "元" : "份") : value;
    }

    /**
     * An alias of getTradeAmountText with identical output.
     */
    public static String formatTradeValue(FundTradeInfo trade, boolean withUnit) {
        return getTradeAmountText(trade, withUnit);
    }

    /** As getTradeAmountText; showCashbaoFlag marks cash-bao money moved for a fund trade. */
    public static String getTradeNumberText(FundTradeInfo trade, boolean withUnit, boolean showCashbaoFlag) {
        // The flag follows the unit when there is one: 1000.00元（基金交易）, or 1000.00（基金交易） without
        // withUnit.
        return getTradeAmountText(trade, withUnit) + (showCashbaoFlag ? "（基金交易）" : "");
    }

    /** A record's size with its unit: the amount of a buy or plan ("1000.00元"), else the shares ("200.00份"). */
    public static String getAmountText(TradeRecord record, boolean isFundPortfolio) {
        boolean byAmount = record.getDirection() == DIRECTION_BUY || record.getDirection() == DIRECTION_FIX_INVEST;
        // Always carries its unit and uses the same 0-and-5 rule as getTradeAmountText;
        // isFundPortfolio plays no part in the result.
        return NumberFormatUtils.formatDecimal(2, byAmount ? record.getAmount() : record.getShares()) + (byAmount ? "元" : "份");
    }
}

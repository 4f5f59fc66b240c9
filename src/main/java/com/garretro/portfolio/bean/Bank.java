/*
 * Holds a bank's or bound card's details and builds two display strings from its name and card
 * tail. Most fields are package-private with no setters, so they are filled by reflection, as
 * Bank$$Parcelable does field by field, or from within the package.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A bank, or a bank card bound to the account: its name and logo, the card's tail number, limits
 * and status. Serializable because the Serializable beans that hold it are.
 */
@Parcel
public class Bank implements Serializable {
    /**
     * Limits are kept as strings, not numbers, and are returned unchanged.
     */
    String single_limit;
    String status_note;
    boolean need_onlinepay;
    String bank_status_note;
    String bank_card_no_tail;
    /**
     * The only floating-point field; Bank$$Parcelable writes it as a double.
     */
    double availAmount;
    String single_day_limit;
    int bank_status;
    boolean allowSell;
    String name;
    String logo;
    String id;
    boolean isCash;
    int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /** Whether binding this bank's card needs online payment. */
    public boolean getNeed_onlinepay() {
        return need_onlinepay;
    }

    public String getBank_card_no_tail() {
        return bank_card_no_tail;
    }

    /** "招商银行(尾号1234)". */
    public String getCardNameWithTail() {
        // Plain concatenation, so a null name or tail appears as the text "null".
        return name + "(尾号" + bank_card_no_tail + ")";
    }

    /** The cash account paid through this card: "现金宝(招商银行尾号1234)". */
    public String getCashAccountNameWithTail() {
        // Name "X" with tail "5678" gives "现金宝(X尾号5678)", the bank name and tail joined with no
        // parentheses between them; null parts appear as "null".
        return "现金宝(" + name + "尾号" + bank_card_no_tail + ")";
    }

    public void setBank_card_no_tail(String bank_card_no_tail) {
        this.bank_card_no_tail = bank_card_no_tail;
    }

    public String getSingle_limit() {
        return single_limit;
    }

    public String getSingle_day_limit() {
        return single_day_limit;
    }

    public double getAvailAmount() {
        return availAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_note() {
        return status_note;
    }

    public int getBank_status() {
        return bank_status;
    }

    public String getBank_status_note() {
        return bank_status_note;
    }

    public boolean isAllowSell() {
        return allowSell;
    }

    /** Whether this is the cash-bao account rather than a bank card. */
    public boolean isCash() {
        return isCash;
    }
}

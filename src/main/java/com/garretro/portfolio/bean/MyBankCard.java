/*
 * Holds a bound card's details read-only. Only the tail of the card number is kept in this class,
 * so a display built from it can show no more than that tail.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

/**
 * A bank card bound to the signed-in user: its bank, the tail of its number, its type and the
 * holder's name.
 */
public class MyBankCard implements Serializable {
    String id;
    Bank bank;
    String bank_card_no_tail;
    int bank_card_type;
    String real_name;

    public String getId() {
        return id;
    }

    public Bank getBank() {
        return bank;
    }

    public String getBank_card_no_tail() {
        return bank_card_no_tail;
    }

    /** The kind of card, as the server numbers it (1 is a debit card). */
    public int getBank_card_type() {
        return bank_card_type;
    }

    public String getReal_name() {
        return real_name;
    }
}

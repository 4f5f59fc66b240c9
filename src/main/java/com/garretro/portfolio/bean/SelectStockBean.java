/*
 * Carries a security's identity to its detail screen, and copy builds one from a fund quote.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A security as it is handed to its detail screen: its id, symbol, code, names and type.
 */
@Parcel
public class SelectStockBean implements Serializable {
    public long id;
    public String symbol;
    public String code;
    public String name;
    public String abbrName;
    public String symbol_type;
    public int symbol_stype;

    /** The fund's identity, taken from its quote. */
    public static SelectStockBean copy(FundQuoteBean fund) {
        // Copies the seven identity fields one by one and leaves out prices and every other quote
        // field. A null fund throws NullPointerException.
        SelectStockBean bean = new SelectStockBean();
        bean.id = fund.id;
        bean.symbol = fund.symbol;
        bean.code = fund.code;
        bean.name = fund.name;
        bean.abbrName = fund.abbrName;
        bean.symbol_type = fund.symbol_type;
        bean.symbol_stype = fund.symbol_stype;
        return bean;
    }
}

/*
 * Serializable, Parceler-marked holder with public fields for dates, a protocol number, status,
 * bank card, amounts and nested FundInfo. copyBean pulls most of those fields from another
 * instance.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class FixInvestmentBean implements Serializable {

    public String end_date;
    public String protocol_no;
    public String status_note;
    public Bank bank_card;
    public float amount;
    public int period_unit;
    public String sign_date;
    public int trade_date;
    public FundInfo fund;
    public float total_amount;
    public float shares_current;
    public String id;
    public String first_date;
    public String next_date;
    public int status;


    @Parcel
    public static class FundInfo implements Serializable {

        public String symbol;
        public String code;
        public String abbr_name;
        public String id;
        public int symbol_stype;
    }

    /**
     * Copies thirteen fields by assignment; id and shares_current keep their current values. fund
     * and bank_card end up as the same objects the source holds, and a null argument throws
     * NullPointerException.
     */
    public void copyBean(FixInvestmentBean bean) {
        fund = bean.fund;
        bank_card = bean.bank_card;
        amount = bean.amount;
        total_amount = bean.total_amount;
        trade_date = bean.trade_date;
        period_unit = bean.period_unit;
        sign_date = bean.sign_date;
        first_date = bean.first_date;
        next_date = bean.next_date;
        end_date = bean.end_date;
        protocol_no = bean.protocol_no;
        status = bean.status;
        status_note = bean.status_note;
    }

}

/*
 * Wraps a FixInvestmentBean for an Android Parcel. writeToParcel writes a -1 or 1 marker and then,
 * through writeFixInvestmentBean, the bean's fields in a fixed order. The nested bank card and
 * fund each get their own marker and are written by writeBank and writeFundInfo. The Parcel
 * constructor, built by CREATOR, follows the same order through readFixInvestmentBean, readBank
 * and readFundInfo. Bank fields are reached by name through InjectionUtil rather than by direct
 * field access. Each reader must use exactly what its writer produced, or every later value
 * shifts.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class FixInvestmentBean$$Parcelable implements Parcelable, ParcelWrapper<FixInvestmentBean> {

    private FixInvestmentBean fixInvestmentBean;

    @SuppressWarnings({"unchecked",
            "rawtypes"})
    public FixInvestmentBean$$Parcelable(Parcel parcel) {
        com.garretro.portfolio.bean.FixInvestmentBean bean;
        // Only -1 marks a null bean; any other value leads to reading the full field sequence.
        if (parcel.readInt() == -1) {
            bean = null;
        } else {
            bean = readFixInvestmentBean(parcel);
        }
        fixInvestmentBean = bean;
    }

    @SuppressWarnings({"unchecked",
            "rawtypes"})
    public FixInvestmentBean$$Parcelable(com.garretro.portfolio.bean.FixInvestmentBean bean) {
        fixInvestmentBean = bean;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (fixInvestmentBean == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeFixInvestmentBean(fixInvestmentBean, parcel, flags);
        }
    }

    private com.garretro.portfolio.bean.FixInvestmentBean readFixInvestmentBean(Parcel parcel) {
        com.garretro.portfolio.bean.FixInvestmentBean bean = new com.garretro.portfolio.bean.FixInvestmentBean();
        bean.end_date = parcel.readString();
        bean.protocol_no = parcel.readString();
        bean.status_note = parcel.readString();
        // Each nested object has its own marker, read before its fields, so a null bank card or
        // fund comes back null after the round trip.
        Bank bank;
        if (parcel.readInt() == -1) {
            bank = null;
        } else {
            bank = readBank(parcel);
        }
        bean.bank_card = bank;
        bean.amount = parcel.readFloat();
        bean.period_unit = parcel.readInt();
        bean.sign_date = parcel.readString();
        // trade_date is an int in this bean, unlike the string trade_date in BenefitItem, so it
        // goes through readInt.
        bean.trade_date = parcel.readInt();
        FixInvestmentBean.FundInfo fundInfo;
        if (parcel.readInt() == -1) {
            fundInfo = null;
        } else {
            fundInfo = readFundInfo(parcel);
        }
        bean.fund = fundInfo;
        bean.total_amount = parcel.readFloat();
        bean.shares_current = parcel.readFloat();
        bean.id = parcel.readString();
        bean.first_date = parcel.readString();
        bean.next_date = parcel.readString();
        bean.status = parcel.readInt();
        return bean;
    }

    /**
     * Reads Bank's 14 values in the order writeBank produced them: single_limit through status.
     */
    private Bank readBank(Parcel parcel) {
        Bank bank = new Bank();
        // Bank fields are set through InjectionUtil by name, so the compiler does not catch a
        // field in Bank that is renamed or retyped.
        InjectionUtil.setField(Bank.class, bank, "single_limit", parcel.readString());
        InjectionUtil.setField(Bank.class, bank, "status_note", parcel.readString());
        // need_onlinepay, allowSell and isCash are booleans carried as ints, and each is true only
        // when the value read is 1.
        InjectionUtil.setField(Bank.class, bank, "need_onlinepay", parcel.readInt() == 1);
        InjectionUtil.setField(Bank.class, bank, "bank_status_note", parcel.readString());
        InjectionUtil.setField(Bank.class, bank, "bank_card_no_tail", parcel.readString());
        // availAmount is the only double in the Bank sequence; this readDouble must line up with
        // writeDouble in writeBank.
        InjectionUtil.setField(Bank.class, bank, "availAmount", parcel.readDouble());
        InjectionUtil.setField(Bank.class, bank, "single_day_limit", parcel.readString());
        InjectionUtil.setField(Bank.class, bank, "bank_status", parcel.readInt());
        InjectionUtil.setField(Bank.class, bank, "allowSell", parcel.readInt() == 1);
        InjectionUtil.setField(Bank.class, bank, "name", parcel.readString());
        InjectionUtil.setField(Bank.class, bank, "logo", parcel.readString());
        InjectionUtil.setField(Bank.class, bank, "id", parcel.readString());
        InjectionUtil.setField(Bank.class, bank, "isCash", parcel.readInt() == 1);
        InjectionUtil.setField(Bank.class, bank, "status", parcel.readInt());
        return bank;
    }

    /**
     * Four strings, then the int symbol_stype, in the same layout as the standalone FundInfo
     * wrapper without its leading marker.
     */
    private com.garretro.portfolio.bean.FixInvestmentBean.FundInfo readFundInfo(Parcel parcel) {
        FixInvestmentBean.FundInfo info = new FixInvestmentBean.FundInfo();
        info.symbol = parcel.readString();
        info.code = parcel.readString();
        info.abbr_name = parcel.readString();
        info.id = parcel.readString();
        info.symbol_stype = parcel.readInt();
        return info;
    }

    /**
     * Example: a bean with a bank card and no fund writes three strings, marker 1, the 14 bank
     * values, amount, period_unit, sign_date and trade_date. Then comes marker -1 in place of the
     * fund, followed by total_amount, shares_current, id, first_date, next_date and status.
     */
    private void writeFixInvestmentBean(com.garretro.portfolio.bean.FixInvestmentBean bean, Parcel parcel, int flags) {
        parcel.writeString(bean.end_date);
        parcel.writeString(bean.protocol_no);
        parcel.writeString(bean.status_note);
        // A null card writes only -1, and readFixInvestmentBean then skips readBank.
        if (bean.bank_card == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeBank(bean.bank_card, parcel, flags);
        }
        parcel.writeFloat(bean.amount);
        parcel.writeInt(bean.period_unit);
        parcel.writeString(bean.sign_date);
        parcel.writeInt(bean.trade_date);
        if (bean.fund == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeFundInfo(bean.fund, parcel, flags);
        }
        parcel.writeFloat(bean.total_amount);
        parcel.writeFloat(bean.shares_current);
        parcel.writeString(bean.id);
        parcel.writeString(bean.first_date);
        parcel.writeString(bean.next_date);
        parcel.writeInt(bean.status);
    }

    private void writeBank(Bank bank, Parcel parcel, int flags) {
        // getField is given the expected type for each name, for example boolean.class for
        // need_onlinepay, which is then written as 1 or 0.
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "single_limit"));
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "status_note"));
        parcel.writeInt(InjectionUtil.getField(boolean.class, Bank.class, bank, "need_onlinepay") ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "bank_status_note"));
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "bank_card_no_tail"));
        parcel.writeDouble(InjectionUtil.getField(double.class, Bank.class, bank, "availAmount"));
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "single_day_limit"));
        parcel.writeInt(InjectionUtil.getField(int.class, Bank.class, bank, "bank_status"));
        parcel.writeInt(InjectionUtil.getField(boolean.class, Bank.class, bank, "allowSell") ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "name"));
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "logo"));
        parcel.writeString(InjectionUtil.getField(String.class, Bank.class, bank, "id"));
        parcel.writeInt(InjectionUtil.getField(boolean.class, Bank.class, bank, "isCash") ? 1 : 0);
        parcel.writeInt(InjectionUtil.getField(int.class, Bank.class, bank, "status"));
    }

    private void writeFundInfo(com.garretro.portfolio.bean.FixInvestmentBean.FundInfo info, Parcel parcel, int flags) {
        parcel.writeString(info.symbol);
        parcel.writeString(info.code);
        parcel.writeString(info.abbr_name);
        parcel.writeString(info.id);
        parcel.writeInt(info.symbol_stype);
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.garretro.portfolio.bean.FixInvestmentBean getParcel() {
        return fixInvestmentBean;
    }

    /**
     * Android calls CREATOR to rebuild the wrapper from a parcel; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<FixInvestmentBean$$Parcelable> CREATOR = new Parcelable.Creator<FixInvestmentBean$$Parcelable>() {

        @Override
        public FixInvestmentBean$$Parcelable createFromParcel(Parcel parcel) {
            return new FixInvestmentBean$$Parcelable(parcel);
        }

        @Override
        public FixInvestmentBean$$Parcelable[] newArray(int size) {
            return new FixInvestmentBean$$Parcelable[size];
        }
    };
}

/*
 * Wraps a FundShare so Android can pass it through a Parcel, reading and writing its fields by
 * name through InjectionUtil instead of through its accessors. writeToParcel emits a null marker
 * and then a fixed sequence of values, with a Bank nested under its own marker. The Parcel
 * constructor, reached through CREATOR, reads that sequence back into a new FundShare. Reads must
 * match writes exactly in order and type, because a Parcel carries no field names and one step out
 * of line shifts every later value.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class FundShare$$Parcelable
    implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.FundShare>
{

    /**
     * Android looks up this static field by the name CREATOR to rebuild wrappers from a Parcel, so
     * it must stay public, static and named so.
     */
    public static final FundShare$$Parcelable.FundShareParcelableCreator CREATOR = new FundShare$$Parcelable.FundShareParcelableCreator();
    /**
     * The wrapped object; null is allowed and round-trips as the -1 marker.
     */
    private com.garretro.portfolio.bean.FundShare fundShare;

    /**
     * Reads the int marker first: -1 means null was wrapped and nothing more is read, while any
     * other value leads into readFundShare.
     */
    public FundShare$$Parcelable(Parcel parcel) {
        this.fundShare = ((parcel.readInt() == (-1))?null:this.readFundShare(parcel));
    }

    public FundShare$$Parcelable(com.garretro.portfolio.bean.FundShare fundShare) {
        this.fundShare = fundShare;
    }

    /**
     * Writes -1 for a null FundShare and 1 otherwise, then the fields; the constructor only tests
     * for -1.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (this.fundShare == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            this.writeFundShare(this.fundShare, parcel, flags);
        }
    }

    /**
     * Builds an empty FundShare and fills each private field by name, in the order writeFundShare
     * wrote them. Booleans come back from an int compared with 1, so a written 1 gives true and
     * any other value gives false.
     */
    private com.garretro.portfolio.bean.FundShare readFundShare(Parcel parcel) {
        com.garretro.portfolio.bean.FundShare share;
        share = new com.garretro.portfolio.bean.FundShare();
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "shares_enable", Float.valueOf(parcel .readFloat()));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "shares_portfolio", Float.valueOf(parcel .readFloat()));
        // The Bank marker mirrors the outer one: -1 leaves bank_card null, and anything else reads
        // a nested Bank.
        Object bankCard;
        if (parcel .readInt() == (-1)) {
            bankCard = ((Bank) null);
        } else {
            bankCard = readBank(parcel);
        }
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "bank_card", bankCard);
        // fund travels as a Java-serialized object and is cast back, so FundShare.Fund must stay
        // Serializable.
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "fund", ((FundShare.Fund) parcel .readSerializable()));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "worth_value_per", Float.valueOf(parcel .readFloat()));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "shares_min_sell", Float.valueOf(parcel .readFloat()));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "shares_current", Float.valueOf(parcel .readFloat()));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "worth_value", Float.valueOf(parcel .readFloat()));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "allow_rebalance", Boolean.valueOf((parcel .readInt() == 1)));
        InjectionUtil.setField(com.garretro.portfolio.bean.FundShare.class, share, "id", parcel .readString());
        return share;
    }

    /**
     * Reads the fourteen Bank fields in writeBank's order; need_onlinepay, allowSell and isCash
     * use the same int-equals-1 rule, while bank_status and status are plain ints.
     */
    private Bank readBank(Parcel parcel) {
        Bank bank;
        bank = new Bank();
        InjectionUtil.setField(Bank.class, bank, "single_limit", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "status_note", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "need_onlinepay", Boolean.valueOf((parcel .readInt() == 1)));
        InjectionUtil.setField(Bank.class, bank, "bank_status_note", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "bank_card_no_tail", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "availAmount", Double.valueOf(parcel .readDouble()));
        InjectionUtil.setField(Bank.class, bank, "single_day_limit", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "bank_status", Integer.valueOf(parcel .readInt()));
        InjectionUtil.setField(Bank.class, bank, "allowSell", Boolean.valueOf((parcel .readInt() == 1)));
        InjectionUtil.setField(Bank.class, bank, "name", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "logo", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "id", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "isCash", Boolean.valueOf((parcel .readInt() == 1)));
        InjectionUtil.setField(Bank.class, bank, "status", Integer.valueOf(parcel .readInt()));
        return bank;
    }

    /**
     * Field names are looked up as strings, so renaming a field in FundShare or Bank breaks this
     * at run time rather than at compile time. Primitive floats come back boxed and are unwrapped
     * with floatValue.
     */
    private void writeFundShare(com.garretro.portfolio.bean.FundShare share, Parcel parcel, int flags) {
        parcel .writeFloat(InjectionUtil.getField(Float.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "shares_enable").floatValue());
        parcel .writeFloat(InjectionUtil.getField(Float.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "shares_portfolio").floatValue());
        // A null bank_card is written as -1 with no Bank data; otherwise 1 comes before the
        // fourteen Bank values.
        if ((InjectionUtil.getField(Bank.class, com.garretro.portfolio.bean.FundShare.class, share, "bank_card")) == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writeBank(InjectionUtil.getField(Bank.class, com.garretro.portfolio.bean.FundShare.class, share, "bank_card"), parcel, flags);
        }
        parcel .writeSerializable(InjectionUtil.getField(FundShare.Fund.class, com.garretro.portfolio.bean.FundShare.class, share, "fund"));
        parcel .writeFloat(InjectionUtil.getField(Float.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "worth_value_per").floatValue());
        parcel .writeFloat(InjectionUtil.getField(Float.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "shares_min_sell").floatValue());
        parcel .writeFloat(InjectionUtil.getField(Float.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "shares_current").floatValue());
        parcel .writeFloat(InjectionUtil.getField(Float.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "worth_value").floatValue());
        parcel .writeInt((InjectionUtil.getField(Boolean.TYPE, com.garretro.portfolio.bean.FundShare.class, share, "allow_rebalance").booleanValue()?1:0));
        parcel .writeString(InjectionUtil.getField(String.class, com.garretro.portfolio.bean.FundShare.class, share, "id"));
    }

    /**
     * Writes Bank fields in the exact order readBank expects; changing one list without the other
     * misaligns every later value, including the FundShare fields that follow the Bank.
     */
    private void writeBank(Bank bank, Parcel parcel, int flags) {
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "single_limit"));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "status_note"));
        parcel .writeInt((InjectionUtil.getField(Boolean.TYPE, Bank.class, bank, "need_onlinepay").booleanValue()?1:0));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "bank_status_note"));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "bank_card_no_tail"));
        parcel .writeDouble(InjectionUtil.getField(Double.TYPE, Bank.class, bank, "availAmount").doubleValue());
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "single_day_limit"));
        parcel .writeInt(InjectionUtil.getField(Integer.TYPE, Bank.class, bank, "bank_status").intValue());
        parcel .writeInt((InjectionUtil.getField(Boolean.TYPE, Bank.class, bank, "allowSell").booleanValue()?1:0));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "name"));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "logo"));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "id"));
        parcel .writeInt((InjectionUtil.getField(Boolean.TYPE, Bank.class, bank, "isCash").booleanValue()?1:0));
        parcel .writeInt(InjectionUtil.getField(Integer.TYPE, Bank.class, bank, "status").intValue());
    }

    /**
     * Returning 0 declares no special objects, such as file descriptors, in the written data.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Returns the wrapped FundShare, which is null when null was wrapped or when the marker read
     * was -1.
     */
    public com.garretro.portfolio.bean.FundShare getParcel() {
        return this.fundShare;
    }

    private final static class FundShareParcelableCreator
        implements Parcelable.Creator<FundShare$$Parcelable>
    {


        /**
         * Android calls this with a Parcel positioned at this wrapper's data; the constructor
         * consumes the marker and the fields.
         */
        public FundShare$$Parcelable createFromParcel(Parcel parcel) {
            return new FundShare$$Parcelable(parcel);
        }

        /**
         * Returns an array of the requested size holding only nulls, as Parcelable.Creator
         * requires for typed arrays.
         */
        public FundShare$$Parcelable[] newArray(int size) {
            return new FundShare$$Parcelable[(size)];
        }

    }

}

/*
 * Carries a Bank across a Parcel: a -1/1 null marker, then fourteen fields in a fixed order,
 * strings with writeString, booleans as ints 1 or 0, the double and ints as themselves. readBank
 * creates an empty Bank and sets each field, which is why Bank needs no setters for most fields. A
 * Parcel holds no field names, so a read out of step with the write takes bytes meant for another
 * field.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps a Bank for Android parcels. Fields are copied by name through InjectionUtil, in the same
 * order as the Bank part of FundShare$$Parcelable.
 */
public class Bank$$Parcelable
    implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.Bank>
{

    /**
     * The platform requires a public static field named exactly CREATOR on every Parcelable.
     */
    public static final Bank$$Parcelable.BankParcelableCreator CREATOR = new Bank$$Parcelable.BankParcelableCreator();
    private com.garretro.portfolio.bean.Bank bank;

    public Bank$$Parcelable(Parcel parcel) {
        // A leading -1 means the Bank was null, and no body follows.
        this.bank = ((parcel.readInt() == (-1))?null:this.readBank(parcel));
    }

    public Bank$$Parcelable(com.garretro.portfolio.bean.Bank bank) {
        this.bank = bank;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (this.bank == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            this.writeBank(this.bank, parcel, flags);
        }
    }

    /**
     * Reads fields in exactly the order writeBank writes them.
     */
    private Bank readBank(Parcel parcel) {
        Bank bank;
        bank = new Bank();
        InjectionUtil.setField(Bank.class, bank, "single_limit", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "status_note", parcel .readString());
        // Any int other than 1 reads as false; writeBank only ever writes 1 or 0.
        InjectionUtil.setField(Bank.class, bank, "need_onlinepay", Boolean.valueOf((parcel .readInt() == 1)));
        InjectionUtil.setField(Bank.class, bank, "bank_status_note", parcel .readString());
        InjectionUtil.setField(Bank.class, bank, "bank_card_no_tail", parcel .readString());
        // Boxed because setField takes an Object; the field itself is the primitive double.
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
     * Field order here fixes the byte layout: need_onlinepay true and bank_status 3 go out as int
     * 1 in the third slot and int 3 in the eighth, and readBank must take them from those same
     * slots.
     */
    private void writeBank(Bank bank, Parcel parcel, int flags) {
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "single_limit"));
        parcel .writeString(InjectionUtil.getField(String.class, Bank.class, bank, "status_note"));
        // Boolean.TYPE names the primitive boolean field; the value comes back boxed and is
        // unboxed here.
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

    public int describeContents() {
        // Zero, as the parcel carries no file descriptors.
        return  0;
    }

    public com.garretro.portfolio.bean.Bank getParcel() {
        return this.bank;
    }

    private final static class BankParcelableCreator
        implements Parcelable.Creator<Bank$$Parcelable>
    {


        public Bank$$Parcelable createFromParcel(Parcel parcel) {
            return new Bank$$Parcelable(parcel);
        }

        public Bank$$Parcelable[] newArray(int size) {
            // Used by the platform to size arrays when unparceling typed arrays of wrappers.
            return new Bank$$Parcelable[(size)];
        }

    }

}

/*
 * Wraps a BenefitItem so it can travel through an Android Parcel. writeToParcel writes a marker
 * first: -1 for a null item, 1 otherwise. After the 1 it writes the item's ten fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads the marker and then the fields
 * back in that same order, and getParcel hands the unwrapped item to the caller. The parcel
 * carries no field names, so adding or moving a field on only one side shifts every later value.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BenefitItem$$Parcelable implements Parcelable, ParcelWrapper<BenefitItem> {

    private BenefitItem benefitItem;

    @SuppressWarnings({"unchecked",
            "rawtypes"})
    public BenefitItem$$Parcelable(Parcel parcel) {
        com.garretro.portfolio.bean.BenefitItem item;
        // Only -1 means null; any other marker value leads to reading all ten fields.
        if (parcel.readInt() == -1) {
            item = null;
        } else {
            item = readBenefitItem(parcel);
        }
        benefitItem = item;
    }

    @SuppressWarnings({"unchecked",
            "rawtypes"})
    public BenefitItem$$Parcelable(com.garretro.portfolio.bean.BenefitItem item) {
        benefitItem = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (benefitItem == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeBenefitItem(benefitItem, parcel, flags);
        }
    }

    private com.garretro.portfolio.bean.BenefitItem readBenefitItem(Parcel parcel) {
        com.garretro.portfolio.bean.BenefitItem item = new com.garretro.portfolio.bean.BenefitItem();
        item.maxBenefit = parcel.readFloat();
        // Booleans travel as ints, and only 1 reads back as true, matching the 1 or 0 written in
        // writeBenefitItem.
        item.isBrightColor = parcel.readInt() == 1;
        item.income_latest = parcel.readFloat();
        item.maxDateLength = parcel.readInt();
        item.isYld = parcel.readInt() == 1;
        item.id = parcel.readString();
        item.trade_date = parcel.readString();
        item.maxBenefitLength = parcel.readInt();
        item.minBenefit = parcel.readFloat();
        item.isTenthou = parcel.readInt() == 1;
        return item;
    }

    private void writeBenefitItem(com.garretro.portfolio.bean.BenefitItem item, Parcel parcel, int flags) {
        // The order here must mirror readBenefitItem exactly: float, int, float, int, int, string,
        // string, int, float, int.
        parcel.writeFloat(item.maxBenefit);
        parcel.writeInt(item.isBrightColor ? 1 : 0);
        parcel.writeFloat(item.income_latest);
        parcel.writeInt(item.maxDateLength);
        parcel.writeInt(item.isYld ? 1 : 0);
        parcel.writeString(item.id);
        parcel.writeString(item.trade_date);
        parcel.writeInt(item.maxBenefitLength);
        parcel.writeFloat(item.minBenefit);
        parcel.writeInt(item.isTenthou ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public com.garretro.portfolio.bean.BenefitItem getParcel() {
        return benefitItem;
    }

    /**
     * Android calls CREATOR to rebuild the wrapper from a parcel; newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<BenefitItem$$Parcelable> CREATOR = new Parcelable.Creator<BenefitItem$$Parcelable>() {

        @Override
        public BenefitItem$$Parcelable createFromParcel(Parcel parcel) {
            return new BenefitItem$$Parcelable(parcel);
        }

        @Override
        public BenefitItem$$Parcelable[] newArray(int size) {
            return new BenefitItem$$Parcelable[size];
        }
    };
}

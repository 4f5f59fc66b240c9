/*
 * Moves a FundIndexEntity across a Parcel. FundIndexEntity has private fields and getters only, so
 * the wrapper reads its two fields and sets them back by name through InjectionUtil. The Parcel
 * constructor, reached through CREATOR.createFromParcel, reads the layout that writeToParcel
 * wrote, and getParcel returns the rebuilt entity or null.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps a FundIndexEntity for Android Parcel transport. A leading int marks the entity as null
 * (-1) or present (1); then the trade date and the percentage.
 */
public class FundIndexEntity$$Parcelable implements Parcelable, ParcelWrapper<FundIndexEntity> {

    private FundIndexEntity fundIndexEntity;

    public FundIndexEntity$$Parcelable(Parcel parcel) {
        // Only -1 yields null. The field reads begin directly after the marker.
        fundIndexEntity = parcel.readInt() == -1 ? null : readFundIndexEntity(parcel);
    }

    public FundIndexEntity$$Parcelable(FundIndexEntity entity) {
        fundIndexEntity = entity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (fundIndexEntity == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The field names are strings, so renaming tradedate or percentage in FundIndexEntity
            // breaks this only at run time. A null tradedate is written as a null string and reads
            // back as null.
            parcel.writeString(InjectionUtil.getField(String.class, FundIndexEntity.class, fundIndexEntity, "tradedate"));
            // getField with float.class returns a boxed Float, which is unboxed for writeFloat.
            // For example, a percentage of 2.5 writes 1, then the date string, then 2.5.
            parcel.writeFloat(InjectionUtil.getField(float.class, FundIndexEntity.class, fundIndexEntity, "percentage"));
        }
    }

    /** Reads in the order writeToParcel writes. */
    private FundIndexEntity readFundIndexEntity(Parcel parcel) {
        // Relies on FundIndexEntity's implicit no-argument constructor. Both fields are then set
        // by reflection in write order.
        FundIndexEntity entity = new FundIndexEntity();
        InjectionUtil.setField(FundIndexEntity.class, entity, "tradedate", parcel.readString());
        InjectionUtil.setField(FundIndexEntity.class, entity, "percentage", parcel.readFloat());
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FundIndexEntity getParcel() {
        return fundIndexEntity;
    }

    public static final Parcelable.Creator<FundIndexEntity$$Parcelable> CREATOR = new Parcelable.Creator<FundIndexEntity$$Parcelable>() {

        @Override
        public FundIndexEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new FundIndexEntity$$Parcelable(parcel);
        }

        @Override
        public FundIndexEntity$$Parcelable[] newArray(int size) {
            // Only allocates the array. Its slots start as null.
            return new FundIndexEntity$$Parcelable[size];
        }
    };
}

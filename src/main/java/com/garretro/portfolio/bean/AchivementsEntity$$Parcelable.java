/*
 * Moves an AchivementsEntity through an Android Parcel by wrapping it; the platform rebuilds the
 * wrapper through CREATOR, and getParcel returns the entity. The parcel holds an int marker, -1
 * for null or 1 for present, then, when present, the fund written with writeSerializable. Fields
 * are read and set by name through InjectionUtil, so the names here must match the entity's
 * fields.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps an AchivementsEntity for Android parcels. Its fund goes as a Serializable, as the quote
 * beans are.
 */
public class AchivementsEntity$$Parcelable
    implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.AchivementsEntity>
{

    /**
     * The platform requires a public static field named exactly CREATOR on every Parcelable.
     */
    public static final AchivementsEntity$$Parcelable.AchivementsEntityParcelableCreator CREATOR = new AchivementsEntity$$Parcelable.AchivementsEntityParcelableCreator();
    private com.garretro.portfolio.bean.AchivementsEntity achivementsEntity;

    public AchivementsEntity$$Parcelable(Parcel parcel) {
        // A leading -1 means the entity was null, and no body follows.
        this.achivementsEntity = ((parcel.readInt() == (-1))?null:this.readAchivementsEntity(parcel));
    }

    public AchivementsEntity$$Parcelable(com.garretro.portfolio.bean.AchivementsEntity achivementsEntity) {
        this.achivementsEntity = achivementsEntity;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (this.achivementsEntity == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            // The write order must mirror the constructor's read: marker first, then body.
            this.writeAchivementsEntity(this.achivementsEntity, parcel, flags);
        }
    }

    private AchivementsEntity readAchivementsEntity(Parcel parcel) {
        AchivementsEntity achivementsEntity;
        achivementsEntity = new AchivementsEntity();
        // readSerializable deserializes a new FundQuoteBean, so the restored entity holds a copy;
        // a fund written as null comes back as null.
        InjectionUtil.setField(AchivementsEntity.class, achivementsEntity, "fund", ((FundQuoteBean) parcel .readSerializable()));
        return achivementsEntity;
    }

    private void writeAchivementsEntity(AchivementsEntity achivementsEntity, Parcel parcel, int flags) {
        parcel .writeSerializable(InjectionUtil.getField(FundQuoteBean.class, AchivementsEntity.class, achivementsEntity, "fund"));
    }

    /**
     * Zero, as the parcel carries no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    public com.garretro.portfolio.bean.AchivementsEntity getParcel() {
        return this.achivementsEntity;
    }

    private final static class AchivementsEntityParcelableCreator
        implements Parcelable.Creator<AchivementsEntity$$Parcelable>
    {


        public AchivementsEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new AchivementsEntity$$Parcelable(parcel);
        }

        public AchivementsEntity$$Parcelable[] newArray(int size) {
            // Used by the platform to size arrays when unparceling typed arrays of wrappers.
            return new AchivementsEntity$$Parcelable[(size)];
        }

    }

}

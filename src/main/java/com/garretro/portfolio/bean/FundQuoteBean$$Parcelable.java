/*
 * Writes a presence marker and then the whole FundQuoteBean as a single serialized Java object.
 * The layout therefore follows Java serialization of the bean's class hierarchy, not a list of
 * writes in this class. The Parcel constructor, reached through CREATOR, reverses this, and
 * getParcel returns the result.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps one FundQuoteBean, which may be null, for Android Parcel transport. The quote travels as a
 * serialized Java object after the presence marker.
 */
public class FundQuoteBean$$Parcelable
    implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.FundQuoteBean>
{

    private com.garretro.portfolio.bean.FundQuoteBean fundQuoteBean;
    public final static Creator<FundQuoteBean$$Parcelable> CREATOR = new Creator<FundQuoteBean$$Parcelable>() {

        @Override
        public FundQuoteBean$$Parcelable createFromParcel(Parcel parcel) {
            return new FundQuoteBean$$Parcelable(parcel);
        }

        @Override
        public FundQuoteBean$$Parcelable[] newArray(int size) {
            return new FundQuoteBean$$Parcelable[size] ;
        }

    }
    ;

    public FundQuoteBean$$Parcelable(Parcel parcel) {
        // The cast throws ClassCastException if the stream holds another type. A FundPriceBean
        // passes, because it is a subclass.
        fundQuoteBean = (parcel .readInt() == -1 ? null : (com.garretro.portfolio.bean.FundQuoteBean) parcel .readSerializable());
    }

    public FundQuoteBean$$Parcelable(com.garretro.portfolio.bean.FundQuoteBean fundQuoteBean) {
        this.fundQuoteBean = fundQuoteBean;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (fundQuoteBean == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            // writeSerializable serializes the full object graph, including managers. Every
            // referenced type must be serializable at write time, or the write fails.
            parcel .writeSerializable(fundQuoteBean);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.garretro.portfolio.bean.FundQuoteBean getParcel() {
        return fundQuoteBean;
    }

}

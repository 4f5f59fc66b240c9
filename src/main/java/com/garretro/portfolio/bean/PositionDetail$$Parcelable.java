/*
 * Moves a PositionDetail through an Android Parcel by writing its fields one by one and reading
 * them back in the same order. The Parcel carries no field names, so that sequence is the whole
 * format, and a change on one side must be matched on the other. The portfolio travels nested
 * inside CombinationBean's own wrapper. CREATOR rebuilds a wrapper through the Parcel constructor,
 * and getParcel hands the detail back.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

import java.util.ArrayList;

/**
 * Wraps a PositionDetail for Android Parcel transport: a presence marker (-1 null, 1 present),
 * the portfolio through its own wrapper, the date, the fund share, then the holdings (count, or -1
 * for none, and per holding its fields).
 */
public class PositionDetail$$Parcelable implements Parcelable, ParcelWrapper<PositionDetail> {

    private PositionDetail positionDetail;

    public PositionDetail$$Parcelable(Parcel parcel) {
        // The leading int is the presence marker that writeToParcel writes first; -1 means the
        // detail was null.
        positionDetail = parcel.readInt() == -1 ? null : readPositionDetail(parcel);
    }

    public PositionDetail$$Parcelable(PositionDetail detail) {
        positionDetail = detail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (positionDetail == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // The portfolio is nested with the same flags. The reader finds it again using this
        // wrapper class's class loader.
        parcel.writeParcelable(new CombinationBean$$Parcelable(positionDetail.portfolio), flags);
        parcel.writeString(positionDetail.lastChangeDate);
        parcel.writeFloat(positionDetail.fund_percent);
        // A null list writes -1 and stops. The reader then sees a negative count and leaves
        // positionList null rather than empty.
        if (positionDetail.positionList == null) {
            parcel.writeInt(-1);
            return;
        }
        // For two holdings, the stream holds 1, the portfolio, the date, the float, 2, and then
        // six values per holding in this order.
        parcel.writeInt(positionDetail.positionList.size());
        for (ConStockBean stock : positionDetail.positionList) {
            parcel.writeLong(stock.id);
            parcel.writeString(stock.symbol);
            parcel.writeString(stock.symbol_name);
            parcel.writeString(stock.symbol_type);
            parcel.writeFloat(stock.percent);
            parcel.writeInt(stock.dutyColor);
        }
    }

    /** Reads in the order writeToParcel writes. */
    private PositionDetail readPositionDetail(Parcel parcel) {
        PositionDetail detail = new PositionDetail();
        // The cast assumes the CombinationBean wrapper sits at this point. Reading anything out of
        // order throws ClassCastException here or shifts every later field.
        detail.portfolio = ((CombinationBean$$Parcelable) parcel.readParcelable(
                CombinationBean$$Parcelable.class.getClassLoader())).getParcel();
        detail.lastChangeDate = parcel.readString();
        detail.fund_percent = parcel.readFloat();
        // A count of 0 gives an empty list and -1 gives null, keeping the difference the writer
        // recorded.
        int count = parcel.readInt();
        if (count >= 0) {
            detail.positionList = new ArrayList<ConStockBean>();
            for (int i = 0; i < count; i++) {
                ConStockBean stock = new ConStockBean();
                stock.id = parcel.readLong();
                stock.symbol = parcel.readString();
                stock.symbol_name = parcel.readString();
                stock.symbol_type = parcel.readString();
                stock.percent = parcel.readFloat();
                stock.dutyColor = parcel.readInt();
                detail.positionList.add(stock);
            }
        }
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PositionDetail getParcel() {
        return positionDetail;
    }

    public static final Parcelable.Creator<PositionDetail$$Parcelable> CREATOR = new Parcelable.Creator<PositionDetail$$Parcelable>() {

        @Override
        public PositionDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new PositionDetail$$Parcelable(parcel);
        }

        @Override
        public PositionDetail$$Parcelable[] newArray(int size) {
            return new PositionDetail$$Parcelable[size];
        }
    };
}

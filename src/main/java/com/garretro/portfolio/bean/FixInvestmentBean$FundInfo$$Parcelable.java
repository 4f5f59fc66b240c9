/*
 * Parcels a FixInvestmentBean.FundInfo on its own. writeToParcel writes -1 for null, or 1 followed
 * by symbol, code, abbr_name, id and symbol_stype. The Parcel constructor, reached through
 * CREATOR, reads the marker and those five values back in the same order, and getParcel returns
 * the wrapped instance.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class FixInvestmentBean$FundInfo$$Parcelable implements Parcelable, ParcelWrapper<FixInvestmentBean.FundInfo> {

    private FixInvestmentBean.FundInfo fundInfo;

    @SuppressWarnings({"unchecked",
            "rawtypes"})
    public FixInvestmentBean$FundInfo$$Parcelable(Parcel parcel) {
        com.garretro.portfolio.bean.FixInvestmentBean.FundInfo info;
        // Only -1 marks null; any other marker value leads to reading the five fields.
        if (parcel.readInt() == -1) {
            info = null;
        } else {
            info = readFundInfo(parcel);
        }
        fundInfo = info;
    }

    @SuppressWarnings({"unchecked",
            "rawtypes"})
    public FixInvestmentBean$FundInfo$$Parcelable(com.garretro.portfolio.bean.FixInvestmentBean.FundInfo info) {
        fundInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (fundInfo == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeFundInfo(fundInfo, parcel, flags);
        }
    }

    /**
     * The same order appears in FixInvestmentBean$$Parcelable, which has its own copy of this
     * reader and writer, so a new FundInfo field has to be added in both files.
     */
    private com.garretro.portfolio.bean.FixInvestmentBean.FundInfo readFundInfo(Parcel parcel) {
        com.garretro.portfolio.bean.FixInvestmentBean.FundInfo info = new com.garretro.portfolio.bean.FixInvestmentBean.FundInfo();
        info.symbol = parcel.readString();
        info.code = parcel.readString();
        info.abbr_name = parcel.readString();
        info.id = parcel.readString();
        info.symbol_stype = parcel.readInt();
        return info;
    }

    /**
     * Must write exactly the four strings and one int that readFundInfo reads, in the same order.
     */
    private void writeFundInfo(com.garretro.portfolio.bean.FixInvestmentBean.FundInfo info, Parcel parcel, int flags) {
        parcel.writeString(info.symbol);
        parcel.writeString(info.code);
        parcel.writeString(info.abbr_name);
        parcel.writeString(info.id);
        parcel.writeInt(info.symbol_stype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.garretro.portfolio.bean.FixInvestmentBean.FundInfo getParcel() {
        return fundInfo;
    }

    /**
     * Android calls CREATOR to rebuild the wrapper from a parcel; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<FixInvestmentBean$FundInfo$$Parcelable> CREATOR = new Parcelable.Creator<FixInvestmentBean$FundInfo$$Parcelable>() {

        @Override
        public FixInvestmentBean$FundInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new FixInvestmentBean$FundInfo$$Parcelable(parcel);
        }

        @Override
        public FixInvestmentBean$FundInfo$$Parcelable[] newArray(int size) {
            return new FixInvestmentBean$FundInfo$$Parcelable[size];
        }
    };
}

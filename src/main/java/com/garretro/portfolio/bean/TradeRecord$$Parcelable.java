/*
 * Lets a TradeRecord travel through an Android Parcel by wrapping it. writeToParcel writes a null
 * marker, then every TradeRecord field in a fixed order, reading the private fields by name
 * through InjectionUtil. The Parcel constructor, reached through CREATOR, reads the marker and
 * then the same fields in the same order, setting them by name on a new record. The read and write
 * sequences must match field for field, because a Parcel is read positionally; getParcel hands
 * back the wrapped record.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mingle.autolist.AutoData;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class TradeRecord$$Parcelable
    implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.TradeRecord>
{

    /**
     * The wrapped record; it may be null, which the marker in writeToParcel preserves.
     */
    private com.garretro.portfolio.bean.TradeRecord tradeRecord;
    /**
     * Android rebuilds a Parcelable through its public static CREATOR; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public final static Creator<TradeRecord$$Parcelable> CREATOR = new Creator<TradeRecord$$Parcelable>() {


        @Override
        public TradeRecord$$Parcelable createFromParcel(Parcel parcel) {
            return new TradeRecord$$Parcelable(parcel);
        }

        @Override
        public TradeRecord$$Parcelable[] newArray(int size) {
            // Returns an array of the given size with every slot null, as the Parcelable contract
            // expects.
            return new TradeRecord$$Parcelable[size] ;
        }

    }
    ;

    public TradeRecord$$Parcelable(Parcel parcel) {
        // Reads the marker first: -1 yields null and no further reads, while any other value,
        // normally 1, goes on to read all record fields.
        TradeRecord$$Parcelable.this.tradeRecord = (parcel .readInt() == -1 ? null: readTradeRecord(parcel) );
    }

    public TradeRecord$$Parcelable(com.garretro.portfolio.bean.TradeRecord tradeRecord) {
        TradeRecord$$Parcelable.this.tradeRecord = tradeRecord;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (tradeRecord == null) {
            // -1 tells the reader to stop, so nothing else is written for a null record.
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writeTradeRecord(tradeRecord, parcel, flags);
        }
    }

    /**
     * Builds a record with the no-argument constructor and fills its private fields by name. Each
     * parcel read consumes the next value, so this order must mirror writeTradeRecord exactly;
     * swapping two reads of the same type silently puts values into the wrong fields, and swapping
     * different types misreads everything after.
     */
    private com.garretro.portfolio.bean.TradeRecord readTradeRecord(Parcel parcel) {
        Class<com.garretro.portfolio.bean.TradeRecord> recordClass = com.garretro.portfolio.bean.TradeRecord.class;
        com.garretro.portfolio.bean.TradeRecord record = new com.garretro.portfolio.bean.TradeRecord();
        InjectionUtil.setField(recordClass, record, "amount", parcel .readString());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "fare_sell", parcel .readFloat());
        // The boolean travels as an int: only 1 reads as true, and any other value reads as false.
        boolean isHope = parcel .readInt() == 1;
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "is_hope", isHope);
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "amount_confirm", parcel .readFloat());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "rebalance_type", parcel .readInt());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "fare_buy", parcel .readFloat());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "shares_confirm", parcel .readDouble());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "shares", parcel .readString());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "apply_date", parcel .readString());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "divi_type", parcel .readInt());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "amount_real", parcel .readDouble());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "id", parcel .readString());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "hope_date", parcel .readString());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "direction", parcel .readInt());
        InjectionUtil.setField(com.garretro.portfolio.bean.TradeRecord.class, record, "status", parcel .readInt());
        // formObject and action are assigned directly rather than by name, and they are read last,
        // matching their position in writeTradeRecord.
        record .formObject = parcel .readString();
        // readSerializable returns the stored Action object, or null if null was written, and it
        // is cast back to AutoData.Action.
        record .action = ((AutoData.Action) parcel .readSerializable());
        return record;
    }

    private void writeTradeRecord(com.garretro.portfolio.bean.TradeRecord record, Parcel parcel, int flags) {
        // Each getField call passes the field's type, using Float.TYPE, Integer.TYPE and similar
        // for primitive fields, and the result is unboxed for the matching parcel write.
        parcel .writeString(InjectionUtil.<String> getField(String.class, com.garretro.portfolio.bean.TradeRecord.class, record, "amount"));
        parcel .writeFloat(InjectionUtil.<Float> getField(Float.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "fare_sell"));
        // Writes 1 for true and 0 for false, the pair that readTradeRecord decodes.
        parcel .writeInt(InjectionUtil.<Boolean> getField(Boolean.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "is_hope")?1 : 0);
        parcel .writeFloat(InjectionUtil.<Float> getField(Float.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "amount_confirm"));
        parcel .writeInt(InjectionUtil.<Integer> getField(Integer.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "rebalance_type"));
        parcel .writeFloat(InjectionUtil.<Float> getField(Float.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "fare_buy"));
        parcel .writeDouble(InjectionUtil.<Double> getField(Double.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "shares_confirm"));
        parcel .writeString(InjectionUtil.<String> getField(String.class, com.garretro.portfolio.bean.TradeRecord.class, record, "shares"));
        parcel .writeString(InjectionUtil.<String> getField(String.class, com.garretro.portfolio.bean.TradeRecord.class, record, "apply_date"));
        parcel .writeInt(InjectionUtil.<Integer> getField(Integer.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "divi_type"));
        parcel .writeDouble(InjectionUtil.<Double> getField(Double.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "amount_real"));
        parcel .writeString(InjectionUtil.<String> getField(String.class, com.garretro.portfolio.bean.TradeRecord.class, record, "id"));
        parcel .writeString(InjectionUtil.<String> getField(String.class, com.garretro.portfolio.bean.TradeRecord.class, record, "hope_date"));
        parcel .writeInt(InjectionUtil.<Integer> getField(Integer.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "direction"));
        parcel .writeInt(InjectionUtil.<Integer> getField(Integer.TYPE, com.garretro.portfolio.bean.TradeRecord.class, record, "status"));
        parcel .writeString(record .formObject);
        parcel .writeSerializable(record .action);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return  0;
    }

    @Override
    public com.garretro.portfolio.bean.TradeRecord getParcel() {
        return tradeRecord;
    }

}

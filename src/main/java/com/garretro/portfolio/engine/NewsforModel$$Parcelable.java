/*
 * Turns a NewsforModel into parcel data and back, so it can travel in Android intents and bundles.
 * writeToParcel writes a presence marker and then the six String fields in a fixed order. The
 * Parcel constructor, called by CREATOR, reads the marker and, when a model is present, rebuilds
 * it by setting each field by name. The read and write lists must keep the same order and the same
 * fields, since a parcel carries no field names.
 */
package com.garretro.portfolio.engine;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps a NewsforModel for Android parcels. Fields are copied by name through InjectionUtil.
 */
public class NewsforModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.garretro.portfolio.engine.NewsforModel>
{

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a parcel.
     */
    public static final NewsforModel$$Parcelable.NewsforModelParcelableCreator CREATOR = new NewsforModel$$Parcelable.NewsforModelParcelableCreator();
    private com.garretro.portfolio.engine.NewsforModel newsforModel;

    public NewsforModel$$Parcelable(Parcel parcel) {
        // A leading -1 means the NewsforModel was null, and no body follows.
        this.newsforModel = ((parcel.readInt() == (-1))?null:this.readNewsforModel(parcel));
    }

    public NewsforModel$$Parcelable(com.garretro.portfolio.engine.NewsforModel newsforModel) {
        this.newsforModel = newsforModel;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (this.newsforModel == null) {
            // Any marker other than -1 is read back as present; this writes 1.
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            this.writeNewsforModel(this.newsforModel, parcel, flags);
        }
    }

    /**
     * Reads fields in exactly the order writeNewsforModel writes them.
     */
    private NewsforModel readNewsforModel(Parcel parcel) {
        NewsforModel newsforModel;
        newsforModel = new NewsforModel();
        // Field names are given as strings, so renaming a field in NewsforModel breaks this copy
        // at run time, not at compile time.
        InjectionUtil.setField(NewsforModel.class, newsforModel, "symboName", parcel .readString());
        InjectionUtil.setField(NewsforModel.class, newsforModel, "symbol", parcel .readString());
        InjectionUtil.setField(NewsforModel.class, newsforModel, "contentType", parcel .readString());
        InjectionUtil.setField(NewsforModel.class, newsforModel, "contentSubType", parcel .readString());
        InjectionUtil.setField(NewsforModel.class, newsforModel, "pageTitle", parcel .readString());
        InjectionUtil.setField(NewsforModel.class, newsforModel, "userid", parcel .readString());
        return newsforModel;
    }

    private void writeNewsforModel(NewsforModel newsforModel, Parcel parcel, int flags) {
        parcel .writeString(InjectionUtil.getField(String.class, NewsforModel.class, newsforModel, "symboName"));
        parcel .writeString(InjectionUtil.getField(String.class, NewsforModel.class, newsforModel, "symbol"));
        parcel .writeString(InjectionUtil.getField(String.class, NewsforModel.class, newsforModel, "contentType"));
        parcel .writeString(InjectionUtil.getField(String.class, NewsforModel.class, newsforModel, "contentSubType"));
        parcel .writeString(InjectionUtil.getField(String.class, NewsforModel.class, newsforModel, "pageTitle"));
        parcel .writeString(InjectionUtil.getField(String.class, NewsforModel.class, newsforModel, "userid"));
    }

    /**
     * No file descriptors are written, so no flag bits are set.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Returns the wrapped model, which is null if a null was written.
     */
    public com.garretro.portfolio.engine.NewsforModel getParcel() {
        return this.newsforModel;
    }

    private final static class NewsforModelParcelableCreator
        implements Parcelable.Creator<NewsforModel$$Parcelable>
    {


        public NewsforModel$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsforModel$$Parcelable(parcel);
        }

        /**
         * Returns an array of the given size with every slot null, as Parcelable.Creator requires.
         */
        public NewsforModel$$Parcelable[] newArray(int size) {
            return new NewsforModel$$Parcelable[(size)];
        }

    }

}

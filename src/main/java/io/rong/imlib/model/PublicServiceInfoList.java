/*
 * Parcelable wrapper that lets a list of PublicServiceInfo cross process boundaries. writeToParcel
 * and the Parcel constructor both use the ParcelUtils list helpers, and CREATOR rebuilds instances
 * through that constructor.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import me.add1.common.ParcelUtils;

public class PublicServiceInfoList implements Parcelable {

    public static final Creator<PublicServiceInfoList> CREATOR = new PublicServiceInfoListCreator();
    private ArrayList<PublicServiceInfo> mList;

    /**
     * Leaves mList null, so getPublicAccountData returns null for such an instance.
     */
    public PublicServiceInfoList() {
    }

    public PublicServiceInfoList(Parcel parcel) {
        mList = ParcelUtils.readListFromParcel(parcel, PublicServiceInfo.class);
    }

    public PublicServiceInfoList(ArrayList<PublicServiceInfo> list) {
        this.mList = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<PublicServiceInfo> getPublicAccountData() {
        return mList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeListToParcel(dest, mList);
    }
}

/*
 * Creator for PublicServiceInfoList. createFromParcel hands all reading to the Parcel constructor,
 * and newArray returns a typed array of null elements.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceInfoListCreator implements Parcelable.Creator<PublicServiceInfoList> {

    public PublicServiceInfoList createFromParcel(Parcel source) {
        return new PublicServiceInfoList(source);
    }

    public PublicServiceInfoList[] newArray(int size) {
        return new PublicServiceInfoList[size];
    }
}

/*
 * Parcelable holder for a single Uri that compares and hashes by that URI. The Parcel constructor
 * and writeToParcel both go through ParcelUtils, so the Uri is read in the same form it was
 * written.
 */
package me.add1.resource;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import me.add1.common.ParcelUtils;

public class Resource implements Parcelable {

    public static final Creator<Resource> CREATOR = new ResourceCreator();
    protected Uri uri;

    public Resource() {
    }

    public Resource(Uri uri) {
        this.uri = uri;
    }

    public Resource(Parcel in) {
        // Reads the Uri with ParcelUtils and passes it to the Uri constructor, mirroring
        // writeToParcel.
        this(ParcelUtils.readFromParcel(in, Uri.class));
    }

    public Resource(String uri) {
        this(Uri.parse(uri));
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Returns false for a null argument and when only this resource has a URI. Otherwise it
     * returns false when the two URIs differ by equals; a URI on the argument paired with none
     * here also fails that check.
     */
    public boolean isSameResource(Resource resource) {
        // Two resources without a URI count as the same
        if (resource == null ||
                (resource.getUri() == null && getUri() != null) ||
                (resource.getUri() != null && !resource.getUri().equals(getUri()))) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // The no-arg constructor leaves uri unset; such a resource hashes to 0.
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uri);
    }
}

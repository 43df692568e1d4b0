/*
 * Parcelable with no state: writeToParcel writes nothing and the CREATOR returns a new instance
 * without reading the parcel.
 */
package com.mivorio.dev333925.app406660;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public final static Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so instances come only from code in this class, such as the CREATOR.
     */
    private AudioItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}

/*
 * A Parcelable creator that rebuilds ParcelRecord objects from a Parcel and creates ParcelRecord
 * arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates ParcelRecord instances from a Parcel. */
public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelRecord(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ParcelRecord[n];
    }
}

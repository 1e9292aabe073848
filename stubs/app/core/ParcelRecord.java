// Stands in for an ExoPlayer metadata entry, the ParcelableItem that ParcelCreator reads back.
package app.core;

import android.os.Parcel;

public final class ParcelRecord implements ParcelableItem {
    public static final Creator<ParcelRecord> CREATOR = new ParcelCreator();
    public final String value;

    public ParcelRecord(String value) {
        this.value = value;
    }

    ParcelRecord(Parcel in) {
        this(in.readString());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ParcelRecord && value.equals(((ParcelRecord) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}

/*
 * Wraps a fixed array of ParcelableItem so it can pass through an Android Parcel, with equality
 * and hashing based on its elements.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public final class ParcelableItems implements Parcelable {

    public static final Creator<ParcelableItems> CREATOR =
            new ParcelableItemsCreator();

    public final ParcelableItem[] items;

    /**
     * Copies the list into an array of exactly its size, so later changes to the list do not
     * affect items.
     */
    public ParcelableItems(ArrayList<ParcelableItem> values) {
        items = new ParcelableItem[values.size()];
        values.toArray(items);
    }

    /**
     * Mirrors writeToParcel: reads the count, then that many items with ParcelableItem's class
     * loader. A count of 0 gives an empty array.
     */
    public ParcelableItems(Parcel in) {
        items = new ParcelableItem[in.readInt()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (ParcelableItem) in.readParcelable(ParcelableItem.class.getClassLoader());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ParcelableItems other = (ParcelableItems) obj;
        // Compares element by element, so two wrappers with equal items in the same order are
        // equal. hashCode uses the matching Arrays function to keep the equals contract.
        return Arrays.equals(items, other.items);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(items);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The length is written first so the Parcel constructor knows how many items to read back.
        dest.writeInt(items.length);
        for (ParcelableItem item : items) {
            dest.writeParcelable(item, 0);
        }
    }
}

/*
 * Holds a color description (space, range and transfer codes) plus optional HDR static metadata
 * bytes, with value equality, a lazily cached hash and Parcel round-tripping. writeToParcel and
 * the Parcel constructor must agree on layout: three ints, a presence flag, then the byte array
 * only when the flag is 1.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ColorInfo implements Parcelable {
   public final int colorSpace;
   public final int colorRange;
   public final int colorTransfer;
   public final byte[] hdrStaticInfo;
   /**
    * Zero means not computed yet; an object whose real hash is zero recomputes it on each call and
    * gets the same value.
    */
   public int cachedHashCode;
   public static final Parcelable.Creator<ColorInfo> CREATOR = new ColorInfoCreator();

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null) {
         Class type = o.getClass();
         // Requires the exact class rather than instanceof, so equality stays symmetric.
         if (ColorInfo.class == type) {
            ColorInfo other = (ColorInfo) o;
            // Arrays.equals compares contents, and two null metadata arrays count as equal.
            if (this.colorSpace == other.colorSpace && this.colorRange == other.colorRange && this.colorTransfer == other.colorTransfer && Arrays.equals(this.hdrStaticInfo, other.hdrStaticInfo)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int hash = this.cachedHashCode;
      if (hash == 0) {
         // Example: space 1, range 2, transfer 3 gives (528*31+2)=16370, then 16370*31+3=507473,
         // then *31=15731663, plus Arrays.hashCode(null)=0; int overflow just wraps.
         int partial = (((this.colorSpace + 527) * 31 + this.colorRange) * 31 + this.colorTransfer) * 31;
         return this.cachedHashCode = Arrays.hashCode(this.hdrStaticInfo) + partial;
      }
      return hash;
   }

   @Override
   public final String toString() {
      // Shows only whether metadata is present, not its bytes.
      return "ColorInfo(" + this.colorSpace + ", " + this.colorRange + ", " + this.colorTransfer + ", " + (this.hdrStaticInfo != null) + ")";
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      out.writeInt(this.colorSpace);
      out.writeInt(this.colorRange);
      out.writeInt(this.colorTransfer);
      // The flag lets the reader tell a null array from an empty one.
      out.writeInt(this.hdrStaticInfo != null ? 1 : 0);
      byte[] info = this.hdrStaticInfo;
      if (info != null) {
         out.writeByteArray(info);
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo) {
      this.colorSpace = colorSpace;
      this.colorRange = colorRange;
      this.colorTransfer = colorTransfer;
      this.hdrStaticInfo = hdrStaticInfo;
   }

   public ColorInfo(Parcel in) {
      // Java evaluates arguments left to right, so the reads happen in the order writeToParcel
      // wrote them.
      this(in.readInt(), in.readInt(), in.readInt(), in.readInt() != 0 ? in.createByteArray() : null);
   }
}

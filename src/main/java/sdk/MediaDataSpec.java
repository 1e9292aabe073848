/*
 * Describes a media data range: the constructor validates position, origin offset and length, and
 * toString prints them in a DataSpec-style line.
 */
package sdk;

import android.net.Uri;

import java.util.Arrays;

import com.google.android.exoplayer2.util.Assertions;

import text.StringJoin;

public final class MediaDataSpec {
    public final Uri uri;
    public final long position;
    public final long length;
    public final long originOffset;

    /**
     * Arguments come as position, originOffset, length, unlike the field order. Length must be
     * positive or exactly -1; for example, 0 fails because 0 <= 0 and 0 != -1, which leaves
     * validLength false for checkArgument.
     */
    public MediaDataSpec(Uri uri, long position, long originOffset, long length) {
        boolean validLength = true;
        Assertions.checkArgument(position >= 0);
        Assertions.checkArgument(originOffset >= 0);
        if (length <= 0) {
            if (length != -1) {
                validLength = false;
            } else {
                length = -1;
            }
        }
        Assertions.checkArgument(validLength);
        this.uri = uri;
        this.position = position;
        this.originOffset = originOffset;
        this.length = length;
    }

    @Override
    public final String toString() {
        String uriText = String.valueOf(this.uri);
        // Arrays.toString of a null array yields the text null, so this slot always prints null.
        String arrays = Arrays.toString((byte[]) null);
        long position = this.position;
        long originOffset = this.originOffset;
        long length = this.length;
        StringBuilder builder = StringJoin.builder("DataSpec[", uriText, ", ", arrays, ", ");
        builder.append(position);
        builder.append(", ");
        builder.append(originOffset);
        builder.append(", ");
        builder.append(length);
        builder.append(", null, ");
        builder.append(0);
        builder.append("]");
        return builder.toString();
    }
}

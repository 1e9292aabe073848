// Stand-in for ExoPlayer's Assertions: the argument check.
package com.google.android.exoplayer2.util;

public final class Assertions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}

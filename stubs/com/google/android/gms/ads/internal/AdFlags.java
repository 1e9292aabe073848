// Stand-in for the Google Mobile Ads flags read during initialization.
package com.google.android.gms.ads.internal;

import android.content.Context;

public class AdFlags {
    public static final AdFlags initOffCallingThread = new AdFlags(false);
    public final Object value;

    private AdFlags(Object value) {
        this.value = value;
    }

    // Loads the flags for the context; the stand-in's flags keep their defaults.
    public static void load(Context context) {
    }
}

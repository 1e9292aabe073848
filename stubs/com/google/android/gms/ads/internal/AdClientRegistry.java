// Stand-in for the Google Mobile Ads client registry, holding the flag reader.
package com.google.android.gms.ads.internal;

public class AdClientRegistry {
    public static final AdClientRegistry INSTANCE = new AdClientRegistry();
    public final Flags flags = new Flags();

    public static class Flags {
        public Object read(AdFlags flag) {
            return flag.value;
        }
    }
}

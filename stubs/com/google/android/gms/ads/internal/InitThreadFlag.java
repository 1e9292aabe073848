// Stand-in for the Google Mobile Ads flags choosing the initialization thread.
package com.google.android.gms.ads.internal;

public class InitThreadFlag {
    public static final InitThreadFlag background = new InitThreadFlag(false), secondary = new InitThreadFlag(false);
    private final Object value;

    private InitThreadFlag(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}

// Stand-in for the Google Mobile Ads AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The anchored banner for a width in dp, at the standard banner height.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}

// Stand-in for the Google Mobile Ads AdListener: a banner's load results.
package com.google.android.gms.ads;

/**
 * Both methods are abstract here, while the library's AdListener gives empty defaults.
 */
public abstract class AdListener {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded();
}

// Stand-in for the Google Mobile Ads LoadAdError.
package com.google.android.gms.ads;

/**
 * This stub carries no code or message, unlike the library's error.
 */
public class LoadAdError {
}

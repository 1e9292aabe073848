// Stand-in for the Google Mobile Ads adapter creator.
package com.google.android.gms.ads.internal;

public class AdapterCreator {
}

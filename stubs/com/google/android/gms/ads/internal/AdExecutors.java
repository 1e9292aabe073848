// Stand-in for the Google Mobile Ads background executors.
package com.google.android.gms.ads.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {
    public static final Executor background = Executors.newCachedThreadPool(), secondary = Executors.newCachedThreadPool();
}

// Stand-in for the Google Mobile Ads listener that marks initialization complete.
package com.google.android.gms.ads.internal;

public class InitializationListener implements Runnable {
    private final MobileAdsSettingManager manager;

    public InitializationListener(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.isInitialized = true;
    }
}

// Stand-in for the Google Mobile Ads settings manager behind MobileAds.initialize.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.RemoteException;

public class MobileAdsSettingManager {
    private static final MobileAdsSettingManager instance = new MobileAdsSettingManager();
    public final Object stateLock = new Object(), serviceLock = new Object();
    public boolean isInitializing, isInitialized;
    public SettingService settingService;

    public static MobileAdsSettingManager getInstance() {
        return instance;
    }

    public void bindSettingService(Context context) {
        if (settingService == null) settingService = new SettingService();
    }

    // The stand-in network is ready at once and tells the registered listener.
    public void initialize(Context context) {
        if (settingService.listener != null) settingService.listener.run();
    }

    // Stand-in for the settings service interface.
    public static class SettingService {
        private Runnable listener;

        public void setInitializationListener(InitializationListener listener) throws RemoteException {
            this.listener = listener;
        }

        public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
        }
    }
}

// Stand-in for the Google Mobile Ads settings manager behind MobileAds.initialize.
package r3;

import android.content.Context;
import android.os.RemoteException;

import app.core.v00;

public class m2_2 {
    private static final m2_2 instance = new m2_2();
    public final Object a = new Object(), e = new Object();
    // c: initializing, d: initialized
    public boolean c, d;
    public Remote f;

    public static m2_2 a() {
        return instance;
    }

    // Binds the settings service for the context.
    public void d(Context context) {
        if (f == null) f = new Remote();
    }

    // Initializes: the stand-in network is ready at once and tells the registered listener.
    public void c(Context context) {
        if (f.listener != null) f.listener.run();
    }

    // Stand-in for the settings service interface.
    public static class Remote {
        private Runnable listener;

        public void G2(l2_2 listener) throws RemoteException {
            this.listener = listener;
        }

        public void R2(v00 adapterCreator) throws RemoteException {
        }
    }
}

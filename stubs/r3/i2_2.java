// Stand-in for the Google Mobile Ads task that initializes on a background executor.
package r3;

import android.content.Context;

public class i2_2 implements Runnable {
    private final m2_2 manager;
    private final Context context;

    public i2_2(m2_2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.c(context);
    }
}

package app.settings.ui;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class GreetingRunnable implements Runnable {
    public final Settings settings;

    public GreetingRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // Shows the heyman string as a toast.
        ToastHelper.show(settings.getApplicationContext(), settings.getString(R.string.heyman));
    }
}

package app.settings.ui;

import android.view.View;

import com.draverex.galnelin.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagClickListener implements View.OnClickListener {
    public final AtomicBoolean flag;

    @Override
    public void onClick(View view) {
        AtomicBoolean atomicBoolean = flag;
        int i = Settings.defaultState;
        // Only ever sets the flag. Nothing here clears it again.
        atomicBoolean.set(true);
    }

    public AtomicFlagClickListener(AtomicBoolean flag) {
        this.flag = flag;
    }
}

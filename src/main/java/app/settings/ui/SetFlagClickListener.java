/*
 * Sets the shared AtomicBoolean to true on click; because the flag is atomic, a thread that polls
 * it sees the change.
 */
package app.settings.ui;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SetFlagClickListener implements View.OnClickListener {

    public final AtomicBoolean flag;

    public SetFlagClickListener(AtomicBoolean flag) {
        this.flag = flag;
    }

    @Override
    public void onClick(View view) {
        flag.set(true);
    }
}

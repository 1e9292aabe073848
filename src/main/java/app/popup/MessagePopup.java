/*
 * Holds a context and a message and shows them as a long toast only when show is called; nothing
 * appears at construction.
 */
package app.popup;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message that stays on screen while the next screen opens.
 */
public final class MessagePopup {

    public final Context context;
    public final String message;

    public MessagePopup(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

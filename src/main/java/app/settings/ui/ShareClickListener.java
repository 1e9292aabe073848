/*
 * Opens a plain-text share chooser with a store link built from the package name, alternating
 * between two share texts on successive clicks. Any exception thrown along the way is discarded
 * without feedback.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class ShareClickListener implements View.OnClickListener {
    public final Settings settings;

    public ShareClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent (Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Clear Speaker");
            String text;
            // pendingCount toggles between 0 and 1: a click at 0 uses share_text2 and moves the
            // count to 1, and the next click resets it to 0 and uses share_txt.
            if (settings.pendingCount == 0) {
                text = settings.getString(R.string.share_text2);
                intent.putExtra(Intent.EXTRA_TEXT, text + "https://play.google.com/store/apps/details?id=" + settings.getPackageName());
                settings.startActivity(Intent.createChooser(intent, "Where you want to share?"));
                // Incremented after startActivity, so if the chooser fails to start the count
                // stays 0 and the next click uses share_text2 again.
                settings.pendingCount++;
            }
            else {
                settings.pendingCount = 0;
                text = settings.getString(R.string.share_txt);
                intent.putExtra(Intent.EXTRA_TEXT, text + "https://play.google.com/store/apps/details?id=" + settings.getPackageName());
                settings.startActivity(Intent.createChooser(intent, "Where you want to share?"));
            }
        } catch (Exception e) {}
    }
}

/*
 * Stops whatever animation is running on the given text view when the dialog it is attached to is
 * dismissed.
 */
package app.settings.ui;

import android.content.DialogInterface;
import android.widget.TextView;

public final class ClearAnimationOnDismissListener implements DialogInterface.OnDismissListener {
    public final TextView textView;

    public ClearAnimationOnDismissListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        textView.clearAnimation();
    }
}

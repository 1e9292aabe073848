/*
 * Closes one dialog on click. EarphoneTestListener first sets it on the title view and then
 * replaces it with another listener.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 监听器：点击时直接关闭指定的 Dialog（OnClickListener 实现）。
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Closes the given dialog, then the fragment's sorryDialog, and then calls performClick on
 * retryButton, which runs whatever click listener the retry button currently has.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭两个对话框并触发重试按钮
 */
public final class DismissAndContinueListener implements View.OnClickListener {
    public final CleaningFragment fragment;
    public final Dialog dialog;

    public DismissAndContinueListener(CleaningFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.sorryDialog.dismiss();
        fragment.retryButton.performClick();
    }
}

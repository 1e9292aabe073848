/*
 * Clears the finished screen and runs the earpiece cleaning again: it hides the completed buttons,
 * resets the bar and text to 0, then calls startCleaning, which enqueues a new run because the
 * previous run under the same unique name has already finished.
 */
package app.galnelin.ui;

import android.os.Build;
import android.view.View;

/*** to Restart Cleaning Again */
public final class RestartClickListener implements View.OnClickListener {
  public final EarpieceFragment fragment;

  public RestartClickListener(EarpieceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.completedButtons.setVisibility(View.GONE);
    if (Build.VERSION.SDK_INT >= 24) {
      ProgressResetHelper.resetProgress(fragment.progressBar);
    } else {
      fragment.progressBar.setProgress(0);
    }

    fragment.progressText.setText("0");
    EarpieceFragment.startCleaning(fragment);
  }
}

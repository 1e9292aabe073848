package app.galnelin.ui;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.TextView;

/*** on dialog dismiss, this listener stops the TextView's animation, pauses and releases the MediaPlayer */
public final class TestSoundDismissListener implements DialogInterface.OnDismissListener {
  public final TextView textView;
  public final MediaPlayer player;

  public TestSoundDismissListener(TextView textView, MediaPlayer player) {
    this.textView = textView;
    this.player = player;
  }

  @Override
  public final void onDismiss(DialogInterface dg) {
    // After release the player must not be touched again, so nothing may use it once the dialog is
    // dismissed.
    textView.clearAnimation();
    player.pause();
    player.release();
  }
}

package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;

/***
Pauses the test sound if it is playing and closes its dialog.
*/
public final class StopTestSoundListener implements View.OnClickListener {
  public final CleaningFragment fragment;
  public final MediaPlayer player;

  public StopTestSoundListener(CleaningFragment fragment, MediaPlayer player) {
    this.fragment = fragment;
    this.player = player;
  }

  @Override
  public final void onClick(View view) {
    // Pauses only while the sound is playing; the dialog is closed either way.
    if (player.isPlaying()) {
      player.pause();
    }

    fragment.testSoundDialog.dismiss();
  }
}

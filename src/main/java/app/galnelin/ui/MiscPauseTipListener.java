/*
 * No-button handler for the cleaning screen's test sound dialog. It pauses the player and then
 * opens a follow-up dialog chosen by the stored value. The tip and sorry dialogs live on the
 * fragment, are created once and reused, and get a fresh layout and listeners on each click. Both
 * pass the still-open test sound dialog to their button listeners.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.draverex.galnelin.R;

import app.support.TransparentBackground;

/***
Pauses the test sound, swaps the play and pause buttons and shows the settings tip or the sorry dialog
*/
public final class MiscPauseTipListener implements View.OnClickListener {
  public final CleaningFragment fragment;
  public final MediaPlayer player;
  public final ImageView pauseButton;
  public final ImageView playButton;

  public MiscPauseTipListener(
      CleaningFragment fragment,
      MediaPlayer player,
      ImageView pauseButton,
      ImageView playButton) {
    this.fragment = fragment;
    this.player = player;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
  }

  @Override
  public final void onClick(View view) {
    // Pausing keeps the player's position, so a later start on the same instance continues from
    // here.
    player.pause();
    pauseButton.setVisibility(View.GONE);
    playButton.setVisibility(View.VISIBLE);

    // "ShowTip" decides the follow-up. Empty shows the settings tip, and its button stores "done";
    // "done" shows the sorry dialog; any other value shows nothing.
    if (fragment.prefs.getString("ShowTip").equals("")) {
      // The test sound dialog is passed on so the next dialog's buttons can close it as well.
      final Dialog soundDialog = fragment.testSoundDialog;
      if (fragment.tipDialog == null) {
        fragment.tipDialog = new Dialog(fragment.context, R.style.NormalDialogBox);
      }

      fragment.tipDialog.setContentView(R.layout.not_work);
      fragment.tipDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
      fragment.tipDialog.findViewById(R.id.showme_btn)
            .setOnClickListener(new ShowMeClickListener(fragment, soundDialog));

      // Not cancelable, so the tip stays until one of its own buttons acts.
      fragment.tipDialog.setCancelable(false);
      fragment.tipDialog.show();
    } else if (fragment.prefs.getString("ShowTip").equals("done")) {
      final Dialog soundDialog = fragment.testSoundDialog;
      if (fragment.sorryDialog == null) {
        fragment.sorryDialog = new Dialog(fragment.context, R.style.NormalDialogBox);
      }

      fragment.sorryDialog.setContentView(R.layout.sorry_dg);
      fragment.sorryDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
      fragment.sorryDialog.findViewById(R.id.yesbtn).setOnClickListener(
              new DismissAndContinueListener(fragment, soundDialog));
      // Yes and no get different listeners, but both receive the same test sound dialog.
      fragment.sorryDialog.findViewById(R.id.nobtn)
             .setOnClickListener(new ContinueOrRestartListener(fragment, soundDialog));
      fragment.sorryDialog.setCancelable(false);
      fragment.sorryDialog.show();
    }
  }
}

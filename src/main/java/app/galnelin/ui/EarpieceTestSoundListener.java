/*
 * Sets up one earpiece test run each time the test sound button is clicked. It prepares a fresh
 * player from the raw test sound, refreshes the fragment's shared dialog with the test layout, and
 * wires every dialog control to a listener holding that player. The fragment owns the dialog and
 * the fade animation, both created on first use and then reused.
 */
package app.galnelin.ui;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ui.ToastHelper;
import app.support.TransparentBackground;

import com.draverex.galnelin.R;

/***
Prepares the test sound and shows the dialog that plays it
*/
public final class EarpieceTestSoundListener implements View.OnClickListener {
  public final EarpieceFragment fragment;

  public EarpieceTestSoundListener(EarpieceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {

    // The dialog is reused across clicks. Setting the content view again on each click binds the
    // new views and listeners to this click's player.
    if (fragment.testSoundDialog == null) {
      fragment.testSoundDialog = new Dialog(fragment.context, R.style.NormalDialogBox);
    }

    // A new player is made on every click. If any setup step throws, that player is released, a
    // toast asks for another click and no dialog is shown.
    MediaPlayer mp = new MediaPlayer();
    try {
      AssetFileDescriptor afd =
          fragment.context.getResources().openRawResourceFd(R.raw.test_sound);
      // With a null descriptor the player is left unprepared, and the dialog is still built around
      // it.
      if (afd != null) {
        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // Both branches ask for voice-call playback, the path that normally plays through the
        // earpiece rather than the loudspeaker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          mp.setAudioAttributes(
              new AudioAttributes.Builder()
                  .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                  .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                  .build());
        } else {
          mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        // prepare is synchronous, so this click blocks until the sound is ready, and the play
        // listener can then call start directly.
        mp.prepare();
        // Closed after prepare, since the player has already taken its data source.
        afd.close();
      }
    } catch (Exception e) {
      // Handles the IOException from setDataSource, prepare or close, and any runtime failure of
      // these calls, in the same way.
      e.printStackTrace();
      mp.release();
      ToastHelper.show(fragment.context, "Please Re-click");
      return;
    }

    fragment.testSoundDialog.setContentView(R.layout.testsound_dg);

    TextView anim = fragment.testSoundDialog.findViewById(R.id.madewithlove);
    LinearLayout parent = fragment.testSoundDialog.findViewById(R.id.parentViewTS);
    // A fresh LayoutTransition on each click animates this layout when its children are added,
    // removed or change visibility.
    parent.setLayoutTransition(new LayoutTransition());
    if (fragment.fadeAnimation == null) {
      fragment.fadeAnimation = new AlphaAnimation(0, 1);
    }

    // Fades 0 to 1 in 1000 ms, then reverses, without end: one fade in and out takes 2 s. The
    // shared animation is reconfigured on each click.
    fragment.fadeAnimation.setDuration(1000);
    fragment.fadeAnimation.setStartOffset(20);
    fragment.fadeAnimation.setRepeatMode(Animation.REVERSE);
    fragment.fadeAnimation.setRepeatCount(Animation.INFINITE);
    anim.startAnimation(fragment.fadeAnimation);

    fragment.testSoundDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());

    fragment.testSoundDialog
        .findViewById(R.id.credit_txt)
        .setOnClickListener(new EarpieceCreditListener(fragment));

    TextView question = fragment.testSoundDialog.findViewById(R.id.question);
    LinearLayout ll = fragment.testSoundDialog.findViewById(R.id.option_layout);

    ImageView play = fragment.testSoundDialog.findViewById(R.id.playBtn);
    ImageView pause = fragment.testSoundDialog.findViewById(R.id.pauseBtn);

    // anim is the play listener's hint view, which it hides and stops. question and ll are what it
    // reveals.
    play.setOnClickListener(new EarpiecePlayListener(fragment, mp, anim, question, ll, play, pause));
    // PausePlaybackListener takes the pause button before the play button, the reverse of the play
    // listener's order.
    pause.setOnClickListener(new PausePlaybackListener(mp, pause, play));
    // Taken as playingImage and finishedImage, so on completion the pause button hides and the
    // play button shows.
    mp.setOnCompletionListener(new EarpieceCompletionListener(pause, play));

    // Not cancelable, so the dialog closes only through its buttons, and the dismiss listener then
    // releases the player.
    fragment.testSoundDialog.setCancelable(false);
    // The yes, close and no handlers all hold this click's player, so each acts on the sound just
    // prepared.
    fragment.testSoundDialog.findViewById(R.id.yesbtn).setOnClickListener(new EarpieceCongratsListener(fragment, mp, play, pause));
    fragment.testSoundDialog.findViewById(R.id.closeBtn).setOnClickListener(new StopClickListener(fragment, mp));
    fragment.testSoundDialog.setOnDismissListener(new PlayerReleaseListener(anim, mp));
    fragment.testSoundDialog.findViewById(R.id.nobtn).setOnClickListener(new PauseTipListener(fragment, mp, pause, play));

    fragment.testSoundDialog.show();
  }
}

/*
 * Builds and shows the cleaning screen's test sound dialog, the CleaningFragment counterpart of
 * LoudspeakerTestSoundListener. The dialog and fade animation are kept on the host and reused,
 * while the player, layout and every listener are new on each click. The player created here goes
 * to the play, pause, completion, yes, close, dismiss and no handlers, so they all act on one
 * instance.
 */
package app.galnelin.ui;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.TransparentBackground;

import com.draverex.galnelin.R;

public final class MiscTestSoundListener implements View.OnClickListener {
    public final CleaningFragment host;

    public MiscTestSoundListener(CleaningFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built once and reused. Each click replaces its content view, so every view
        // below is looked up again.
        if (host.testSoundDialog == null){
            host.testSoundDialog = new Dialog(host.context, R.style.NormalDialogBox);
        }
        // Every click creates a new player, and all listeners below share this one instance.
        final MediaPlayer mp = MediaPlayer.create(host.context, R.raw.test_sound_speaker);
        host.testSoundDialog.setContentView(R.layout.testsound_dg);
        final TextView madeWithLove = host.testSoundDialog.findViewById(R.id.madewithlove);
        LinearLayout parentViewTS = host.testSoundDialog.findViewById(R.id.parentViewTS);
        LayoutTransition layoutTransition = new LayoutTransition();
        // A fresh LayoutTransition is needed on each open because parentViewTS belongs to the
        // newly set layout.
        parentViewTS.setLayoutTransition(layoutTransition);

        // The fade animation is shared through the host and reconfigured on every click. It fades
        // in over 1000 ms after a 20 ms offset, then reverses and repeats until cleared.
        if (host.fadeAnimation == null){
            host.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        }
        host.fadeAnimation.setDuration(1000);
        host.fadeAnimation.setStartOffset(20);
        host.fadeAnimation.setRepeatMode(Animation.REVERSE);
        host.fadeAnimation.setRepeatCount(Animation.INFINITE);
        madeWithLove.startAnimation(host.fadeAnimation);
        // Set before show, so the transparent background is already in place when the dialog first
        // appears.
        host.testSoundDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
        host.testSoundDialog.findViewById(R.id.credit_txt).setOnClickListener(new MiscCreditListener(host));
        final TextView question = host.testSoundDialog.findViewById(R.id.question);
        final LinearLayout option_layout = host.testSoundDialog.findViewById(R.id.option_layout);
        final ImageView playButton = host.testSoundDialog.findViewById(R.id.playBtn);
        final ImageView pauseButton = host.testSoundDialog.findViewById(R.id.pauseBtn);

        // Button order differs between constructors. PlayListener and MiscCongratsListener take
        // play then pause, while PauseListener, MiscCompletionListener and MiscPauseTipListener
        // take pause then play.
        playButton.setOnClickListener(new PlayListener(host, mp, madeWithLove, question, option_layout, playButton, pauseButton));

        pauseButton.setOnClickListener(new PauseListener(mp, pauseButton, playButton));

        mp.setOnCompletionListener(new MiscCompletionListener(pauseButton, playButton));
        // Not cancelable, so back presses and outside taps leave it open and only the wired
        // buttons act.
        host.testSoundDialog.setCancelable(false);
        host.testSoundDialog.findViewById(R.id.yesbtn).setOnClickListener(new MiscCongratsListener(host, mp, playButton, pauseButton));
        host.testSoundDialog.findViewById(R.id.closeBtn).setOnClickListener(new StopTestSoundListener(host, mp));
        // Replaced on each open, so it refers to this open's text view and player and not those of
        // an earlier one.
        host.testSoundDialog.setOnDismissListener(new TestSoundDismissListener(madeWithLove, mp));

        host.testSoundDialog.findViewById(R.id.nobtn).setOnClickListener(new MiscPauseTipListener(host, mp, pauseButton, playButton));
        // Shown only after all listeners are bound.
        host.testSoundDialog.show();
    }
}

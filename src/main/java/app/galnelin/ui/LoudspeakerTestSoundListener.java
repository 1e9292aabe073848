/*
 * Builds and shows the loudspeaker test sound dialog and wires one new MediaPlayer to every
 * control in it. The dialog and the fade animation live on the host fragment, are created lazily
 * and are then reused. The layout, player and listeners are new on each click. The play and pause
 * listeners drive the player, the completion listener resets the buttons, and the yes, no, close
 * and dismiss handlers all receive that same player.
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

/**
 * Opens the test sound dialog.
 **/

public final class LoudspeakerTestSoundListener implements View.OnClickListener {
    public final LoudspeakerFragment host;

    public LoudspeakerTestSoundListener(LoudspeakerFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is built once and kept on the host. The content view is set again on every
        // open, so views and listeners below are bound to a fresh layout each time.
        if (this.host.testSoundDialog == null) {
            // R.style.NormalDialogBox is applied only here, on first creation; later opens keep
            // the same styled dialog.
            this.host.testSoundDialog = new Dialog(this.host.context, R.style.NormalDialogBox);
        }

        this.host.testSoundDialog.setContentView(R.layout.testsound_dg);
        // The background is set again on every open, after the new content view is in place.
        this.host.testSoundDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
        LinearLayout parentView = this.host.testSoundDialog.findViewById(R.id.parentViewTS);
        // A new LayoutTransition is needed each time because parentViewTS comes from the freshly
        // inflated layout; it makes changes to its children animate instead of jumping.
        parentView.setLayoutTransition(new LayoutTransition());
        // Each open creates its own player, and every listener below shares that one instance.
        MediaPlayer player = MediaPlayer.create(this.host.context, R.raw.test_sound_speaker);
        TextView textView = this.host.testSoundDialog.findViewById(R.id.madewithlove);
        // The animation object is reused across opens, so its settings are reapplied each time.
        if (this.host.fadeAnimation == null) {
            this.host.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        }

        this.host.fadeAnimation.setDuration(1000L);
        this.host.fadeAnimation.setStartOffset(20L);
        // Fades in over 1000 ms, fades back out, and so on endlessly.
        this.host.fadeAnimation.setRepeatMode(Animation.REVERSE);
        this.host.fadeAnimation.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(this.host.fadeAnimation);

        this.host.testSoundDialog.findViewById(R.id.credit_txt).setOnClickListener(new LoudspeakerCreditListener(this.host));

        TextView title = this.host.testSoundDialog.findViewById(R.id.question);
        LinearLayout optionLayout = this.host.testSoundDialog.findViewById(R.id.option_layout);
        ImageView playBtn = this.host.testSoundDialog.findViewById(R.id.playBtn);
        ImageView pauseBtn = this.host.testSoundDialog.findViewById(R.id.pauseBtn);
        // The constructors take the buttons in different orders. The play and congrats listeners
        // take play then pause, while the pause and completion listeners take pause then play, so
        // keep each order when editing them.
        playBtn.setOnClickListener(new PlayClickListener(this.host, player, textView, title, optionLayout, playBtn, pauseBtn));
        pauseBtn.setOnClickListener(new PauseClickListener(player, pauseBtn, playBtn));
        player.setOnCompletionListener(new LoudspeakerCompletionListener(pauseBtn, playBtn));
        // Back and outside taps cannot close it; the user has to leave through one of the buttons.
        this.host.testSoundDialog.setCancelable(false);
        this.host.testSoundDialog.findViewById(R.id.yesbtn).setOnClickListener(new LoudspeakerCongratsListener(this.host, player, playBtn, pauseBtn));
        this.host.testSoundDialog.findViewById(R.id.closeBtn).setOnClickListener(new StopPlaybackClickListener(this.host, player));
        // The dismiss listener is replaced on each open, so it always refers to this open's text
        // view and player rather than an earlier one.
        this.host.testSoundDialog.setOnDismissListener(new DialogDismissListener(textView, player));
        this.host.testSoundDialog.findViewById(R.id.nobtn).setOnClickListener(new ShowTipClickListener(this.host, player, playBtn, pauseBtn));
        // Shown last, after every view is bound, so no control can be tapped before its listener
        // is set.
        this.host.testSoundDialog.show();
    }
}

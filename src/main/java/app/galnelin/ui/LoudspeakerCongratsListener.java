/*
 * Handles the yes answer in the loudspeaker test sound dialog. It pauses the shared player, swaps
 * the button visibility, thanks the user with a toast and the contribution dialog, plays the
 * activity's animation and closes the test dialog. It reads context, activity and testSoundDialog
 * from the host at click time, so the dialog must already have been created before this listener
 * can fire.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.draverex.galnelin.R;

import app.settings.ui.ToastHelper;
import app.support.SupportUtils;

public final class LoudspeakerCongratsListener implements View.OnClickListener {
    public final LoudspeakerFragment host;
    public final MediaPlayer player;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public LoudspeakerCongratsListener(LoudspeakerFragment host, MediaPlayer player,
            ImageView playButton, ImageView pauseButton) {
        this.host = host;
        this.player = player;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        player.pause();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        ToastHelper.show(host.context, host.getString(R.string.congrats));
        SupportUtils.showContributionDialog(host.context);
        // The view is looked up in the activity, not the dialog, so it must exist in the
        // activity's layout.
        LottieAnimationView lottieAnimationView = host.activity
                .findViewById(R.id.animationView);
        lottieAnimationView.playAnimation();
        host.testSoundDialog.dismiss();
    }
}

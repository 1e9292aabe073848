/*
 * Yes-button handler for the cleaning screen's test sound dialog, attached by
 * MiscTestSoundListener with the player and buttons of the current open. It reads context,
 * activity and testSoundDialog from the CleaningFragment at click time, so those must be set while
 * the dialog is showing.
 */
package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.settings.ui.ToastHelper;
import app.support.SupportUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.draverex.galnelin.R;

/**
 * Confirms a working speaker. It pauses the sound, resets the buttons, shows a toast and the
 * contribution dialog, then closes the warning dialog.
 */
public final class MiscCongratsListener implements View.OnClickListener {
    public final CleaningFragment screen;
    public final MediaPlayer mediaPlayer;
    public final ImageView playBtn;
    public final ImageView pauseBtn;

    public MiscCongratsListener(CleaningFragment screen, MediaPlayer mediaPlayer, ImageView playBtn, ImageView pauseBtn) {
        this.screen = screen;
        this.mediaPlayer = mediaPlayer;
        this.playBtn = playBtn;
        this.pauseBtn = pauseBtn;
    }

    @Override
    public final void onClick(View v) {
        // Pauses rather than releasing, so the shared player stays usable by the other listeners.
        this.mediaPlayer.pause();
        this.playBtn.setVisibility(View.GONE);
        this.pauseBtn.setVisibility(View.VISIBLE);
        ToastHelper.show(this.screen.context, this.screen.getString(R.string.congrats));
        SupportUtils.showContributionDialog(this.screen.context);
        ((LottieAnimationView) this.screen.activity.findViewById(R.id.animationView)).playAnimation();
        this.screen.testSoundDialog.dismiss();
    }
}

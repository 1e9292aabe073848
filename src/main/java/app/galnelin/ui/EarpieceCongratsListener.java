/*
 * Handles the positive answer in the earpiece test dialog. A new instance is built on each click
 * of the test sound button, holding that click's player and buttons. It reads the fragment's
 * context, activity and testSoundDialog only when clicked, so these must be set by then.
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
 * Pauses the player rather than stopping it and swaps the play button for the pause button. Then
 * it shows a toast, offers the contribution dialog and closes the test dialog.
 */
public final class EarpieceCongratsListener implements View.OnClickListener {
    public final EarpieceFragment fragment;
    public final MediaPlayer player;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public EarpieceCongratsListener(EarpieceFragment fragment, MediaPlayer player, ImageView playButton, ImageView pauseButton) {
        this.fragment = fragment;
        this.player = player;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public final void onClick(View v) {
        player.pause();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        // The text comes from the fragment's resources, and the toast uses the fragment's context
        // field.
        ToastHelper.show(fragment.context, fragment.getString(R.string.congrats));
        SupportUtils.showContributionDialog(fragment.context);
        // Looked up in the activity's layout, not the dialog's.
        LottieAnimationView lottieAnimationView = fragment.activity.findViewById(R.id.animationView);
        lottieAnimationView.playAnimation();
        // The test dialog is dismissed last, after the animation view is looked up through the
        // activity.
        fragment.testSoundDialog.dismiss();
    }
}

package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.settings.ui.ToastHelper;
import app.support.SupportUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.draverex.galnelin.R;

/**
 * Pauses the player rather than stopping it and shows the finished image. Then it shows a toast,
 * offers the contribution dialog and closes the test dialog.
 */
public final class CongratsClickListener implements View.OnClickListener {
    public final EarpieceFragment fragment;
    public final MediaPlayer player;
    public final ImageView playingImage;
    public final ImageView finishedImage;

    public CongratsClickListener(EarpieceFragment fragment, MediaPlayer player, ImageView playingImage, ImageView finishedImage) {
        this.fragment = fragment;
        this.player = player;
        this.playingImage = playingImage;
        this.finishedImage = finishedImage;
    }

    @Override
    public final void onClick(View v) {
        player.pause();
        playingImage.setVisibility(View.GONE);
        finishedImage.setVisibility(View.VISIBLE);
        ToastHelper.show(fragment.context, fragment.getString(R.string.congrats));
        SupportUtils.showContributionDialog(fragment.context);
        LottieAnimationView lottieAnimationView = fragment.activity.findViewById(R.id.animationView);
        lottieAnimationView.playAnimation();
        // The test dialog is dismissed last, after the animation view is looked up through the
        // activity.
        fragment.testSoundDialog.dismiss();
    }
}

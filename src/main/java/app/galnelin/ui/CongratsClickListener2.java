package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.draverex.galnelin.R;

import app.settings.ui.ToastHelper;
import app.support.SupportUtils;

public final class CongratsClickListener2 implements View.OnClickListener {
    public final LoudspeakerFragment host;
    public final MediaPlayer player;
    public final ImageView pauseButton;
    public final ImageView playButton;

    public CongratsClickListener2(LoudspeakerFragment host, MediaPlayer player,
            ImageView pauseButton, ImageView playButton) {
        this.host = host;
        this.player = player;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View ___) {
        player.pause();
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);

        ToastHelper.show(host.context, host.getString(R.string.congrats));
        SupportUtils.showContributionDialog(host.context);
        // The view is looked up in the activity, not the dialog, so it must exist in the
        // activity's layout.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) host.activity
                .findViewById(R.id.animationView);
        lottieAnimationView.playAnimation();
        host.congratsDialog.dismiss();
    }
}

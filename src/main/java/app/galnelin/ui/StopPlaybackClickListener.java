package app.galnelin.ui;

import android.media.MediaPlayer;
import android.view.View;

public final class StopPlaybackClickListener implements View.OnClickListener {
    public final MediaPlayer player;
    public final LoudspeakerFragment host;

    public StopPlaybackClickListener(LoudspeakerFragment host, MediaPlayer player) {
        this.host = host;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Pauses only if playing, and never releases the player, before closing testSoundDialog.
        if (player.isPlaying()) {
            player.pause();
        }
        host.testSoundDialog.dismiss();
    }
}

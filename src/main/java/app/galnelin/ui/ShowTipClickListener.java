/*
 * Tip button handler: pauses the shared player, shows the play image again, then picks a follow-up
 * dialog from the ShowTip preference. An empty value opens the host's settingsDialog, and "done"
 * in any letter case opens sorryDialog. Any other value shows no dialog, so the tap only pauses.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.draverex.galnelin.R;

import app.support.TransparentBackground;

public final class ShowTipClickListener implements View.OnClickListener {
    public final LoudspeakerFragment host;
    public final MediaPlayer player;
    public final ImageView playButton;
    public final ImageView pauseButton;

    public ShowTipClickListener(LoudspeakerFragment host, MediaPlayer player, ImageView playButton,
            ImageView pauseButton) {
        this.host = host;
        this.player = player;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onClick(View v) {
        player.pause();
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        if (host.prefs.getString("ShowTip").equals("")) {
            final Dialog mainDialog = host.testSoundDialog;
            // Both dialogs live on the host and are created once, with their content reset on each
            // use. testSoundDialog is handed to the button listeners.
            if (host.settingsDialog == null){
                // Created only on first use, then kept on the host and given fresh content on each
                // later tap.
                host.settingsDialog = new Dialog(host.context, R.style.NormalDialogBox);
            }
            host.settingsDialog.setContentView(R.layout.not_work);
            host.settingsDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            // SettingsLaunchListener receives testSoundDialog as well as the host.
            host.settingsDialog.findViewById(R.id.showme_btn).setOnClickListener(new SettingsLaunchListener(host, mainDialog));
            // Neither follow-up dialog can be cancelled with back or an outside tap, so only its
            // buttons close it.
            host.settingsDialog.setCancelable(false);
            host.settingsDialog.show();
        } else if (host.prefs.getString("ShowTip").equalsIgnoreCase("done")) {
            final Dialog mainDialog = host.testSoundDialog;
            if (host.sorryDialog == null){
                host.sorryDialog = new Dialog(host.context, R.style.NormalDialogBox);
            }
            host.sorryDialog.setContentView(R.layout.sorry_dg);
            host.sorryDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            // Both buttons get the host and testSoundDialog.
            host.sorryDialog.findViewById(R.id.yesbtn).setOnClickListener(new RetryClickListener(host, mainDialog));
            host.sorryDialog.findViewById(R.id.nobtn).setOnClickListener(new RetryOrRestartListener(host, mainDialog));
            host.sorryDialog.setCancelable(false);
            host.sorryDialog.show();
        }
    }
}

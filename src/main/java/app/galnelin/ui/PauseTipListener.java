package app.galnelin.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.support.TransparentBackground;
import com.draverex.galnelin.R;

/**
 * Pauses the test sound, then uses the "ShowTip" preference to pick between the settings tip and
 * the sorry dialog.
 */
public final class PauseTipListener implements View.OnClickListener {
    public final EarpieceFragment screen;
    public final MediaPlayer player;
    public final ImageView pauseBtn;
    public final ImageView playBtn;

    public PauseTipListener(EarpieceFragment screen, MediaPlayer player, ImageView pauseBtn, ImageView playBtn) {
        this.screen = screen;
        this.player = player;
        this.pauseBtn = pauseBtn;
        this.playBtn = playBtn;
    }

    @Override
    public final void onClick(View v) {
        // Pausing and swapping the buttons happen before the preference check. They run for every
        // stored value, including values matching neither branch.
        this.player.pause();
        this.pauseBtn.setVisibility(View.GONE);
        this.playBtn.setVisibility(View.VISIBLE);
        // Tip not shown yet: offer the settings tip; after that: show the sorry dialog
        if (this.screen.prefs.getString("ShowTip").equals("")) {
            // The test sound dialog is handed on so the next listener can close it together with
            // this one.
            // The tip dialog is created once and reused; its layout and listeners are reset on
            // each show.
            if (this.screen.tipDialog == null) {
                this.screen.tipDialog = new Dialog(this.screen.context, R.style.NormalDialogBox);
            }

            this.screen.tipDialog.setContentView(R.layout.not_work);
            this.screen.tipDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            this.screen.tipDialog.findViewById(R.id.showme_btn).setOnClickListener(new ShowMeListener(this.screen, this.screen.testSoundDialog));
            // Not cancelable, so the user must pick a button.
            this.screen.tipDialog.setCancelable(false);
            this.screen.tipDialog.show();
        } else if (this.screen.prefs.getString("ShowTip").equals("done")) {
            if (this.screen.sorryDialog == null) {
                this.screen.sorryDialog = new Dialog(this.screen.context, R.style.NormalDialogBox);
            }

            this.screen.sorryDialog.setContentView(R.layout.sorry_dg);
            this.screen.sorryDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
            this.screen.sorryDialog.findViewById(R.id.yesbtn).setOnClickListener(new SorryYesListener(this.screen, this.screen.testSoundDialog));
            this.screen.sorryDialog.findViewById(R.id.nobtn).setOnClickListener(new SorryNoListener(this.screen, this.screen.testSoundDialog));
            this.screen.sorryDialog.setCancelable(false);
            this.screen.sorryDialog.show();
        }
    }
}

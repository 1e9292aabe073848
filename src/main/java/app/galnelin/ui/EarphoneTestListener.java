/*
 * Each click builds a new earphone test dialog with its own pair of MediaPlayers and wires its
 * play, stop and title views to the listeners that drive playback. Because setCancelable(false) is
 * set, back presses and outside taps don't close the dialog; only those views, or the right clip
 * finishing, do.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

import app.support.TransparentBackground;

import com.draverex.galnelin.R;

/**
 * 启动耳机/左右声道测试的点击监听器。
 */
public final class EarphoneTestListener implements View.OnClickListener {
	public final CleaningFragment fragment;

	public EarphoneTestListener(CleaningFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Dialog dialog = new Dialog(fragment.context, R.style.NormalDialogBox);
		dialog.setContentView(R.layout.earphone_test);

		dialog.getWindow().setBackgroundDrawable(TransparentBackground.get());

		dialog.setCancelable(false);

		LinearLayout notesLayout = dialog.findViewById(R.id.notes_layout);
		LinearLayout testingLayout = dialog.findViewById(R.id.testing_lt);

		View dismiss = dialog.findViewById(R.id.title_dg);
		dismiss.setOnClickListener(new DismissDialogListener(dialog));

		View play = dialog.findViewById(R.id.start_e_test);
		// New left and right players are created for every dialog and shared by the play, stop and
		// close listeners below.
		MediaPlayer leftPlayer = MediaPlayer.create(fragment.context, R.raw.l_dialog);
		MediaPlayer rightPlayer = MediaPlayer.create(fragment.context, R.raw.r_dialog);

		// Argument order differs between listeners: PlayTestSoundListener takes the left player
		// first, while StopTestListener and StopSoundsOnDismissListener take the right player
		// first.
		play.setOnClickListener(new PlayTestSoundListener(dialog, leftPlayer, rightPlayer, notesLayout, testingLayout, this));

		View stopBtn = dialog.findViewById(R.id.stop_e_test);
		stopBtn.setOnClickListener(new StopTestListener(dialog, rightPlayer, leftPlayer, testingLayout, notesLayout));

		// Replaces the DismissDialogListener set above, so the title view stops both players
		// before it closes the dialog.
		dismiss.setOnClickListener(new StopSoundsOnDismissListener(rightPlayer, leftPlayer, dialog));

		dialog.show();
	}
}

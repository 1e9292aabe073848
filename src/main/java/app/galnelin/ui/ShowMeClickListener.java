package app.galnelin.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.draverex.galnelin.Settings;

/*** Click Listener of showMe button. on click dismisses both dialogs, marks the tip as shown and starts the Settings Activity */
public final class ShowMeClickListener implements View.OnClickListener {
  public final CleaningFragment fragment;
  public final Dialog dialog;

  public ShowMeClickListener(CleaningFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    fragment.tipDialog.dismiss();
    // After this the sound listener shows the sorry dialog instead of this tip.
    fragment.prefs.putString("ShowTip", "done");

    Intent intent = new Intent(fragment.activity, Settings.class);
    fragment.startActivity(intent);
    // 0, 0 turns off the transition animation when the settings screen opens.
    fragment.activity.overridePendingTransition(0, 0);
  }
}

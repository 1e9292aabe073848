/*
 * Sends a click on the dialog's credit text to a custom tab that opens a fixed link.
 * EarpieceTestSoundListener attaches a new instance on every click, each holding the same
 * fragment.
 */
package app.galnelin.ui;

import android.view.View;

import app.support.SupportUtils;

/***
Opens the credit link of the test sound dialog
*/
public final class EarpieceCreditListener implements View.OnClickListener {
  public final EarpieceFragment fragment;

  public EarpieceCreditListener(EarpieceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Passes the application context rather than the dialog's.
    SupportUtils.openCustomTab(
        fragment.context.getApplicationContext(),
        "https://spoti.fi/NCS");
  }
}

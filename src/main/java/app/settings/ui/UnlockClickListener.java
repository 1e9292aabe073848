/*
 * Starts a rewarded-ad unlock. A click shows a non-cancelable progress dialog and a loading
 * notice, then loads a rewarded ad. When the ad loads, the caller's dialog and the progress dialog
 * close and the ad is shown with an UnlockSuccessCallback that reads this listener's mode. If
 * loading fails, the mode falls back to 0 in both the spinner and the preferences, and a dialog
 * offering an alternative request opens.
 */
package app.settings.ui;

import android.app.Dialog;
import android.view.View;

import app.support.SupportUtils;
import app.support.TransparentBackground;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import notice.LoadingNotice;

public final class UnlockClickListener implements View.OnClickListener {

    public final Settings settings;
    public final Dialog dialog;
    public final int mode;

    public UnlockClickListener(Settings settings, Dialog dialog, int mode) {
        this.settings = settings;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Non-cancelable so the progress dialog stays up while the load is pending; both load
        // callbacks dismiss it.
        settings.progressDialog.setCancelable(false);
        settings.progressDialog.show();
        LoadingNotice loadingOverlay = new LoadingNotice(settings.getApplicationContext(), settings.getString(R.string.please_wait));
        loadingOverlay.show();
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        // The ad unit id passed here is SupportUtils.defaultMessage.
        RewardedAd.load(settings.getApplicationContext(), SupportUtils.defaultMessage, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(Object loadedResult) {
                RewardedAd preloadedResult = (RewardedAd) loadedResult;
                dialog.dismiss();
                settings.progressDialog.dismiss();
                // Both dialogs are closed before show() is called with settings and the success
                // callback.
                preloadedResult.show(settings, new UnlockSuccessCallback(UnlockClickListener.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                dialog.dismiss();
                settings.progressDialog.dismiss();
                // Selecting 0 and storing 0 under "mode" keeps the spinner and the stored value in
                // agreement after a failed load.
                settings.modeSpinner.setSelection(0);
                settings.preferences.putInt(0, "mode");
                Dialog failedDialog = new Dialog(settings, R.style.NormalDialogBox);
                failedDialog.setContentView(R.layout.unlock_failed_dg);
                failedDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
                failedDialog.findViewById(R.id.requestAlternative).setOnClickListener(new RequestAlternativeListener(settings, failedDialog));
                failedDialog.findViewById(R.id.title_dg).setOnClickListener(new DismissDialogListener(failedDialog));
                // A tap outside does not close this dialog; the title view's listener dismisses
                // it.
                failedDialog.setCanceledOnTouchOutside(false);
                failedDialog.show();
            }
        });
    }
}

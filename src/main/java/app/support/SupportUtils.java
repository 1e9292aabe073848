/*
 * Static helpers for the app's dialogs and system hand-offs: a contribution prompt gated by a
 * stored flag, a full-height feedback sheet that saves its text to preferences, opening a URL as a
 * custom tab with a plain fallback, an update check that posts a store notification, a network
 * check, and a base class that runs work on a new thread and finishes on the UI thread. Dialogs
 * are held in one-element arrays so their anonymous listeners can reach and clear them.
 */
package app.support;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.BundleCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.settings.ui.ToastHelper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class SupportUtils {

    public static String defaultTitle = "";
    public static String defaultMessage = "";


    /**
     * Shows the prompt only while "isShowContribution" reads false, which includes the key never
     * having been written; this method reads the flag but never sets it.
     */
    public static void showContributionDialog(final Context context) {
        AppPreferences pref = PreferencesProvider.get(context);
        final boolean showContributionDlg = pref.getBoolean("isShowContribution");
        if (!showContributionDlg) {
            final Dialog[] contributeDlg = new Dialog[1];
            contributeDlg[0] = new Dialog(context, R.style.NormalDialogBox);
            contributeDlg[0].setContentView(R.layout.like_to_do);
            contributeDlg[0].getWindow().setBackgroundDrawable(TransparentBackground.get());
            contributeDlg[0].findViewById(R.id.closeSupportDg).setOnClickListener(new View.OnClickListener() {
                public void onClick(View p) {
                    contributeDlg[0].dismiss();
                }
            });
            contributeDlg[0].findViewById(R.id.yesContinue).setOnClickListener(new View.OnClickListener() {

                public void onClick(View p) {
                    contributeDlg[0].dismiss();
                    // Dismisses the prompt first, then opens the Settings screen with extra
                    // "fromContribution" set to "yes".
                    Intent i = new Intent(context, Settings.class);
                    i.putExtra("fromContribution", "yes");
                    context.startActivity(i);
                }
            });
            contributeDlg[0].findViewById(R.id.nopeDont).setOnClickListener(new View.OnClickListener() {

                public void onClick(View p) {
                    contributeDlg[0].dismiss();
                }
            });
            contributeDlg[0].setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface dialog) {
                    contributeDlg[0] = null;
                }
            });
            // Taps outside don't close it, leaving the three buttons and the back key.
            contributeDlg[0].setCanceledOnTouchOutside(false);
            contributeDlg[0].show();
        }
    }

    /**
     * Shows a bottom sheet with a text box; submitting closes the sheet, then either stores the
     * text or shows a retry toast.
     */
    public static void showFeedbackSheet(final Context context) {


        final BottomSheetDialog[] bottomSheetDialog = new BottomSheetDialog[1];
        bottomSheetDialog[0] = new BottomSheetDialog(context);
        bottomSheetDialog[0].setContentView(R.layout.not_work_fd);
        bottomSheetDialog[0].getWindow().setBackgroundDrawable(TransparentBackground.get());

        final TextView btn = bottomSheetDialog[0].findViewById(R.id.submitFeedbackBtn);
        final EditText feedbackText = bottomSheetDialog[0].findViewById(R.id.feedbackTxt);


        btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p1) {
                if(feedbackText.getText() != null) {
                    // Dismissed before the text is checked, so an empty submission still closes
                    // the sheet and the user must open it again.
                    bottomSheetDialog[0].dismiss();

                    String feedback = feedbackText.getText().toString();

                    // Rejects only the empty string and exactly one space; text such as two spaces
                    // passes and is stored.
                    if(feedback.isEmpty() || feedback.equals(" ")) {
                        ToastHelper.show(context,"Feedback isn't yet forwarded due to empty text Kindly Retry!");
                    } else {
                        // Saved under "sbft" with apply(), replacing any earlier value under that
                        // key.
                        PreferencesProvider.get(context).putString("sbft",feedback);
                        ToastHelper.show(context,"Thanks your feedback has been forwarded");
                    }
                } else {
                    ToastHelper.show(context,"Feedback isn't yet forwarded due to empty text Kindly Retry!");
                }
            }
        });

        LayoutTransition lt = new LayoutTransition();
        lt.setAnimateParentHierarchy(false);


        // Same full-height expansion as BottomSheetShowListener: the sheet takes the display's
        // pixel height, opens expanded and skips the collapsed state; the context must be an
        // Activity for the cast.
        bottomSheetDialog[0].setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface p1) {

                FrameLayout bottomSheet = bottomSheetDialog[0].findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                if (layoutParams != null) {
                    layoutParams.height = height;
                }
                bottomSheet.setLayoutParams(layoutParams);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);


            }
        });

        bottomSheetDialog[0].setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                // Clears the holder so the dismissed sheet can no longer be reached through it.
                bottomSheetDialog[0] = null;

            }
        });
        bottomSheetDialog[0].show();

    }

    /**
     * Tries a custom-tab view intent pinned to one browser package. If starting it throws, for
     * instance because that package is absent, it retries with a plain view intent the system can
     * route to any handler, and it shows a generic error toast if that also fails.
     */
    public static void openCustomTab(Context context, String url) {
        try {
            Intent customTabIntent = new Intent(Intent.ACTION_VIEW);
            // A fresh intent has no extras, so the session key is always added; its presence, even
            // with a null binder, is what marks the intent as a custom-tab request.
            if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle extras = new Bundle();
                BundleCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", null);
                customTabIntent.putExtras(extras);
            }
            customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            customTabIntent.putExtras(new Bundle());
            customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            customTabIntent.setPackage("com.android.chrome");
            // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP removes
            // activities above an existing instance in that task.
            customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabIntent.setData(Uri.parse(url));
            ContextCompat.startActivity(context, customTabIntent, null);

		} catch (Exception e) {
			e.printStackTrace();
			try {
				Intent ix = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				ix.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(ix);
			} catch (Exception e1) {
				e1.printStackTrace();
				ToastHelper.show(context, context.getString(R.string.something_went_wrong));
			}
		}
	}

    /**
     * Asks Play Core for update info asynchronously. Only when an update is available and the
     * immediate type is allowed does it store "appConfig" and post a notification that opens the
     * store listing.
     */
    public static void checkForUpdate(final Context context) {
        final AppPreferences pref = PreferencesProvider.get(context);
        AppUpdateManagerFactory.create(context.getApplicationContext()).getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        pref.putString("appConfig", "2.6");
						Intent updateIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
						PendingIntent pendingUpdateIntent = null;
						// FLAG_IMMUTABLE exists only from API 23, hence the split; from API 31
						// every PendingIntent must state its mutability.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							pendingUpdateIntent = PendingIntent.getActivity(context,
									0, updateIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
						} else {
							pendingUpdateIntent = PendingIntent.getActivity(context,
									0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						}
                        // On Android 8.0 and later, the notification appears only if a channel
                        // with id "3" has already been created.
                        NotificationCompat.Builder notification = new NotificationCompat.Builder(
								context, "3")
								.setSmallIcon(R.drawable.ic_notification_app)
								.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
								.setContentTitle("Update Available!")
								.setContentText("For better experience update your app now..")
								.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
								.setContentIntent(pendingUpdateIntent)
								.setAutoCancel(false);
						NotificationManagerCompat notificationManager =
								NotificationManagerCompat.from(context);
                        // Reusing id 3 makes repeated checks replace one notification instead of
                        // stacking them; with auto-cancel off, tapping it leaves it in place.
                        notificationManager.notify(3, notification.build());
                    }
                }
            }
        });
    }

	/**
	 * Returns true whenever the system reports an active network, without checking that it is
	 * connected or reaches the internet.
	 */
	public static boolean isNetworkAvailable(Settings activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null;
	}

    /**
     * Subclasses implement both methods. execute() starts a new thread on every call, so calling
     * it twice runs the work twice at once. doInBackground runs off the UI thread and must not
     * touch views; onBackgroundComplete runs afterwards on the activity's UI thread.
     */
    public static abstract class BackgroundTask {

        public Activity activity;

        public BackgroundTask(Activity act) {
            activity = act;
        }

        public final void execute() {
            new Thread(new BackgroundTaskRunner(BackgroundTask.this)).start();
        }

        public abstract void doInBackground();
        public abstract void onBackgroundComplete();
    }
}

/*
 * Runs one loudspeaker cleaning screen. The start button opens a confirmation dialog, whose yes
 * button enqueues a single unique WorkManager job. An observer on that job's state then rewrites
 * the screen. Pending or running work hides start, shows progress and stop, starts the background
 * animation and locks navigation. Failed or cancelled work returns to the start state, and
 * finished work shows the completion buttons at 100. The same view also loads an adaptive banner,
 * handled by AdEventListener, and saves and restores its visibilities across recreation.
 */
package app.galnelin.ui;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.support.AppPreferences;
import app.support.ImageAnimator;
import app.support.PreferencesProvider;
import app.support.SupportUtils;
import app.support.TransparentBackground;

import com.google.android.material.tabs.TabLayout;
import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.R;
import com.draverex.galnelin.utils.ProduceWave;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LoudspeakerFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Enqueues ProduceWave with cleanWhat set to loudspeaker, using frag.workTag as both the
     * unique name and the tag. With KEEP, a request made while a job of that name is still pending
     * or running is dropped, so repeated yes taps start one job; once that job has ended, a new
     * request starts a new run.
     */
    public static void scheduleCleaning(LoudspeakerFragment frag) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("cleanWhat", "loudspeaker");
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ProduceWave.class);
        Data inputData = new Data.Builder().putAll(input).build();
        builder.setInputData(inputData);
        OneTimeWorkRequest request = builder.addTag(frag.workTag).build();
        // frag.context is only set in onCreateView, so this must run after the fragment has
        // created its view.
        WorkManager.getInstance(frag.context.getApplicationContext())
                .enqueueUniqueWork(frag.workTag, ExistingWorkPolicy.KEEP, Collections.singletonList(request));
    }

    /**
     * settingsHome, tabLayout and viewPager are looked up in the host activity; the other views
     * here come from this fragment's own layout.
     */
    public RelativeLayout settingsHome, progressLayout, centerLayout;
    public LinearLayout completedButtons, noteLayout;
    public FrameLayout adContainer;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TextView startButton, stopButton, testSoundButton, progressText;
    public ImageView restartButton;
    public ProgressBar progressBar;
    /**
     * Built anew in every onCreateView with the application context, and destroyed and detached in
     * onDestroyView.
     */
    public AdView adView;

    public AudioManager audioManager;
    /**
     * RetryClickListener, RetryOrRestartListener and SettingsLaunchListener dismiss sorryDialog or
     * settingsDialog through these fields, so the field in use must be set before those listeners
     * fire.
     */
    public Dialog settingsDialog, sorryDialog, testSoundDialog;

    /**
     * One string names, tags, cancels and observes the job, so scheduling, stop and the observer
     * all address the same work.
     */
    public String workTag = "loudspeakerCleaning";
    /**
     * tabPagingEnabled follows lockInput and unlockInput and is saved across recreation.
     * isFromNotification turns off the entry animations of the running state.
     */
    public boolean tabPagingEnabled = true, isFromNotification = false;

    /**
     * These are cached in onCreateView and read by the listeners and by scheduleCleaning, so they
     * are null until the first view exists.
     */
    public Context context;
    public FragmentActivity activity;
    public LifecycleOwner lifecycleOwner;
    public AppPreferences prefs;
    /**
     * Its stopped flag and its three images are switched on by the running branch of the observer
     * and off by unlockInput.
     */
    public ImageAnimator backgroundViews;
    public AlphaAnimation fadeAnimation;

    /**
     * Clearing the listener first keeps a late load result from reaching AdEventListener and this
     * fragment's old views. The banner is then destroyed and taken out of the container, because
     * onCreateView builds a new one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adContainer.removeView(adView);
        }
    }

    /**
     * Pauses the banner before the superclass call. onResume() resumes it the same way.
     */
    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * Saves nine visibility constants, the progress text and the paging flag under keys that
     * onCreateView reads back. If a key is renamed on only one side, the restore reads the default
     * 0, which is View.VISIBLE, and shows that view.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("progressbarLayout", progressLayout.getVisibility());
        outState.putInt("restartBtn", restartButton.getVisibility());
        outState.putInt("startBtn", startButton.getVisibility());
        outState.putInt("stopBtn", stopButton.getVisibility());
        outState.putInt("testSoundBtn", testSoundButton.getVisibility());
        outState.putInt("completedButtons", completedButtons.getVisibility());
        outState.putInt("notes", noteLayout.getVisibility());
        outState.putInt("progressBar", progressBar.getVisibility());
        outState.putInt("progressTxt", progressText.getVisibility());
        outState.putString("progressTxtValue", progressText.getText().toString());
        outState.putBoolean("isTabVPEnable", tabPagingEnabled);
    }

    /**
     * Blocks navigation while work runs by turning off pager swiping, the settings view and each
     * child of tabLayout's first child. Each child is cast to ViewGroup. This doesn't start the
     * background animation; the observer does that.
     */
    public final void lockInput() {
        tabPagingEnabled = false;
        viewPager.setUserInputEnabled(false);
        settingsHome.setEnabled(false);
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < vg.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) vg.getChildAt(i);
            child.setEnabled(false);
        }
    }

    /**
     * Undoes lockInput and also stops the background animation by setting stopped and hiding all
     * three images. Both ending branches of the observer call it, so the animation is off whenever
     * input is unlocked there.
     */
    public final void unlockInput() {
        tabPagingEnabled = true;
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < vg.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) vg.getChildAt(i);
            child.setEnabled(true);
        }
        viewPager.setUserInputEnabled(true);
        settingsHome.setEnabled(true);
        backgroundViews.stopped = true;
        backgroundViews.firstImage.setVisibility(View.GONE);
        backgroundViews.secondImage.setVisibility(View.GONE);
        backgroundViews.thirdImage.setVisibility(View.GONE);
    }

    /**
     * Sets up the screen in a fixed order: it caches the context, starts the banner load, finds
     * the views, builds the dialog and listeners, registers the work observer and then applies
     * saved state. The observer gets values only after the view lifecycle starts, which is after
     * this method returns. So the restored visibilities are set first and then adjusted to the
     * current work state.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container, Bundle savedInstanceState) {
        final View mRootView =
                inflater.inflate(R.layout.fragment_loudspeaker, container, false);

        lifecycleOwner = getViewLifecycleOwner();
        activity = getActivity();
        context = getContext();
        // Read once for each view. The running branch removes the extra from the intent when it
        // first shows stop, so a later recreation reads false and animates again.
        isFromNotification = activity.getIntent().getBooleanExtra("isFromNotification", false);

        backgroundViews = new ImageAnimator(
                mRootView.findViewById(R.id.backgroundImage),
                mRootView.findViewById(R.id.backgroundImage2),
                mRootView.findViewById(R.id.backgroundImage3)
        );

        // ad section
        adContainer = mRootView.findViewById(R.id.sgc_l);
        // Animates the placeholder leaving and the banner arriving.
        // setAnimateParentHierarchy(false) keeps that animation from spreading into the parent
        // layouts.
        adContainer.setLayoutTransition(new LayoutTransition());
        adContainer.getLayoutTransition().setAnimateParentHierarchy(false);

        // loadFrame is the placeholder passed to AdEventListener, which detaches it from
        // adContainer once a banner loads.
        FrameLayout loadFrame = mRootView.findViewById(R.id.loadFrame2);
        loadFrame.setLayoutTransition(new LayoutTransition());
        ProgressBar adAnimationView = mRootView.findViewById(R.id.adAnimationView);

        AppCompatTextView adTxtView = mRootView.findViewById(R.id.adTxtView);

        adView = new AdView(context.getApplicationContext());

        // Each shared field is decoded from its constant only while it is still empty, so the
        // first view creation fills it and later ones reuse it. defaultTitle is then used as the
        // banner's unit id.
        if (SupportUtils.defaultTitle.equals(""))
            SupportUtils.defaultTitle = new String(
                    Base64.decode(
                            "Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzUyNTM0MzQzMjE",
                            Base64.DEFAULT
                    ),
                    StandardCharsets.UTF_8
            );
        if (SupportUtils.defaultMessage.equals(""))
            SupportUtils.defaultMessage = new String(
                    Base64.decode(
                            "Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzQ3NzQ5MjIxNzc",
                            Base64.DEFAULT
                    ),
                    StandardCharsets.UTF_8
            );
        adView.setAdUnitId(SupportUtils.defaultTitle);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        // The listener is attached before loadAd, so the result of this load reaches it.
        adView.setAdListener(new AdEventListener(this, adAnimationView, adTxtView, loadFrame));

        // The banner width is the display width in dp, truncated to an int. For example, 1080 px
        // at density 2.75 gives 392.7 dp, so the width is 392. The anchored adaptive size then
        // picks a height for that width in the current orientation.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float widthDp = widthPixels / outMetrics.density;
        int adWidth = (int) widthDp;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));
        // Loading starts here, and the result comes back later through AdEventListener.
        adView.loadAd(adRequest);

        centerLayout = mRootView.findViewById(R.id.center_layout);
        centerLayout.setLayoutTransition(new LayoutTransition());
        centerLayout.getLayoutTransition().setAnimateParentHierarchy(false);

        prefs = PreferencesProvider.get(context);

        // views owned by the hosting activity
        tabLayout = activity.findViewById(R.id.tabs);
        // These views belong to the activity and are shared with its other screens, so lockInput
        // disables them for the whole screen until unlockInput runs.
        viewPager = activity.findViewById(R.id.view_pager);
        settingsHome = activity.findViewById(R.id.settings_home);

        // initialize buttons, progress bar and alert dialog
        noteLayout = mRootView.findViewById(R.id.note);
        startButton = mRootView.findViewById(R.id.start_button);
        stopButton = mRootView.findViewById(R.id.stop_button);
        progressBar = mRootView.findViewById(R.id.progress_bar);
        progressText = mRootView.findViewById(R.id.progress_txt);
        completedButtons = mRootView.findViewById(R.id.ct_btns);
        testSoundButton = mRootView.findViewById(R.id.test_sound);
        restartButton = mRootView.findViewById(R.id.retrt_btn);
        progressLayout = mRootView.findViewById(R.id.progress_layout);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // A Yes value auto-clicks start. post() defers the click until after this method returns,
        // by which time the start listener below is set. The click only opens the confirmation
        // dialog. The extra is removed once used, so a recreated view doesn't click again.
        if (activity.getIntent().getStringExtra("absorbedDust") != null) {
            if (activity.getIntent().getStringExtra("absorbedDust").contains("Yes")) {
                activity.getIntent().removeExtra("absorbedDust");
                startButton.post(new Runnable() {
                    @Override
                    public void run() {
                        startButton.performClick();
                    }
                });
            }
        }

        // Confirmation dialog behind start. Touches outside don't close it, so it ends through the
        // title, no or yes handler, and each of these dismisses it first.
        final Dialog dialog = new Dialog(context, R.style.NormalDialogBox);
        dialog.getWindow().setBackgroundDrawable(TransparentBackground.get());
        dialog.setContentView(R.layout.alert_dg);
        dialog.findViewById(R.id.dgTitle).setSelected(true);
        dialog.findViewById(R.id.title_dg).setOnClickListener(new app.galnelin.ui.TitleDismissListener(dialog));
        // Yes dismisses before enqueueing. The screen then changes only through the observer, not
        // in this handler.
        dialog.findViewById(R.id.yesbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                scheduleCleaning(LoudspeakerFragment.this);

                SupportUtils.checkForUpdate(activity);
            }
        });
        dialog.findViewById(R.id.nobtn).setOnClickListener(new app.galnelin.ui.NoButtonListener(dialog));
        dialog.setCanceledOnTouchOutside(false);

        // Start only shows the dialog; nothing is scheduled until yes is tapped.
        startButton.setOnClickListener(new app.galnelin.ui.ShowDialogListener(dialog));

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the unique work moves a pending or running job to CANCELLED, and the
                // observer turns that back into the start state.
                WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork(workTag);
            }
        });

        // Only the first entry is read, since scheduleCleaning enqueues a single request under
        // this name. An empty list, as before any job was enqueued, changes nothing.
        WorkManager.getInstance(context.getApplicationContext())
                .getWorkInfosForUniqueWorkLiveData(workTag)
                .observe(lifecycleOwner, new Observer() {
                            @Override
                            public void onChanged(Object object) {
                                List<WorkInfo> workList = (List<WorkInfo>) object;
                                if (workList.size() > 0) {
                                    WorkInfo work = workList.get(0);
                                    // The cases are WorkInfo.State ordinals: 0 ENQUEUED, 1
                                    // RUNNING, 2 SUCCEEDED, 3 FAILED and 5 CANCELLED. BLOCKED (4)
                                    // matches no case, so the views stay as they were.
                                    switch (work.getState().ordinal()) {
                                        // work pending or in progress
                                        case 0:
                                        case 1: {
                                            // Static flag on HSActivity. This branch sets it to
                                            // true and the other two branches set it to false.
                                            HSActivity.taskRunning = true;
                                            if (noteLayout.getVisibility() == View.VISIBLE)
                                                noteLayout.setVisibility(View.GONE);
                                            if (startButton.getVisibility() == View.VISIBLE)
                                                startButton.setVisibility(View.GONE);
                                            // Every progress report enters this branch again. The
                                            // GONE checks let the entry animation start only when
                                            // a view first changes from GONE, not on each report.
                                            if (progressLayout.getVisibility() == View.GONE) {
                                                progressLayout.setVisibility(View.VISIBLE);
                                                progressLayout.clearAnimation();
                                                if (!isFromNotification)
                                                    progressLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.other));
                                            }
                                            if (stopButton.getVisibility() == View.GONE) {
                                                stopButton.setVisibility(View.VISIBLE);
                                                stopButton.clearAnimation();
                                                // The background animation starts in the same step
                                                // that first reveals stop, so later progress reports
                                                // don't restart it.
                                                backgroundViews.stopped = false;
                                                backgroundViews.firstImage.setVisibility(View.VISIBLE);
                                                backgroundViews.secondImage.setVisibility(View.VISIBLE);
                                                backgroundViews.thirdImage.setVisibility(View.VISIBLE);
                                                backgroundViews.animationRunnable.run();
                                                if (!isFromNotification)
                                                    stopButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.other));
                                                else
                                                    activity.getIntent().removeExtra("isFromNotification");
                                            }
                                            lockInput();
                                            // The worker reports progress under the key progress.
                                            // A value of 0 or a missing value leaves the bar and
                                            // the text as they are, so restored text stays until
                                            // the first report. For example, 42 sets the bar to 42
                                            // and the text to "42". The animated setProgress
                                            // overload needs API 24 (N).
                                            int progress = work.getProgress().getInt("progress", 0);
                                            if (progress > 0) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                                    progressBar.setProgress(progress, true);
                                                else progressBar.setProgress(progress);
                                                progressText.setText(String.valueOf(progress));
                                            }
                                            break;
                                        }
                                        // work stopped before finishing
                                        case 3:
                                        case 5: {
                                            HSActivity.taskRunning = false;
                                            progressText.setText("0");
                                            // The helper holds the API 24 overload, so older
                                            // devices take the plain call instead.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                                ProgressResetHelper.resetProgress(progressBar);
                                            else progressBar.setProgress(0);
                                            if (progressLayout.getVisibility() == View.VISIBLE) {
                                                progressLayout.setVisibility(View.GONE);
                                                progressLayout.clearAnimation();
                                            }
                                            if (stopButton.getVisibility() == View.VISIBLE) {
                                                stopButton.setVisibility(View.GONE);
                                                stopButton.clearAnimation();
                                            }
                                            if (noteLayout.getVisibility() == View.GONE)
                                                noteLayout.setVisibility(View.VISIBLE);
                                            if (startButton.getVisibility() == View.GONE)
                                                startButton.setVisibility(View.VISIBLE);
                                            // Besides re-enabling navigation, this stops the
                                            // background animation that the running branch
                                            // started.
                                            unlockInput();
                                            break;
                                        }
                                        // work finished
                                        case 2: {
                                            // A finished job keeps the progress area shown at 100,
                                            // without an entry animation, and reveals the
                                            // completion buttons. The test sound and restart
                                            // listeners are attached in this branch.
                                            HSActivity.taskRunning = false;
                                            if (noteLayout.getVisibility() == View.VISIBLE)
                                                noteLayout.setVisibility(View.GONE);
                                            if (startButton.getVisibility() == View.VISIBLE)
                                                startButton.setVisibility(View.GONE);
                                            if (stopButton.getVisibility() == View.VISIBLE)
                                                stopButton.setVisibility(View.GONE);
                                            if (progressLayout.getVisibility() == View.GONE)
                                                progressLayout.setVisibility(View.VISIBLE);
                                            if (completedButtons.getVisibility() == View.GONE)
                                                completedButtons.setVisibility(View.VISIBLE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                                ProgressFullHelper.setProgressFull(progressBar);
                                            else progressBar.setProgress(100);
                                            progressText.setText("100");

                                            // Each time this state is delivered, new listener
                                            // objects replace the previous ones on these two
                                            // buttons.
                                            testSoundButton.setOnClickListener(new app.galnelin.ui.LoudspeakerTestSoundListener(LoudspeakerFragment.this));
                                            restartButton.setOnClickListener(new app.galnelin.ui.ResetProgressClickListener(LoudspeakerFragment.this));
                                            unlockInput();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                );

        // restore view state from the saved bundle
        if (savedInstanceState != null) {
            // Each int is the visibility constant written in onSaveInstanceState() and is applied
            // unchanged.
            progressLayout.setVisibility(savedInstanceState.getInt("progressbarLayout"));
            restartButton.setVisibility(savedInstanceState.getInt("restartBtn"));
            startButton.setVisibility(savedInstanceState.getInt("startBtn"));
            stopButton.setVisibility(savedInstanceState.getInt("stopBtn"));
            testSoundButton.setVisibility(savedInstanceState.getInt("testSoundBtn"));
            completedButtons.setVisibility(savedInstanceState.getInt("completedButtons"));
            noteLayout.setVisibility(savedInstanceState.getInt("notes"));
            progressBar.setVisibility(savedInstanceState.getInt("progressBar"));
            progressText.setVisibility(savedInstanceState.getInt("progressTxt"));
            progressText.setText(savedInstanceState.getString("progressTxtValue"));
            // The tabs, pager and settings view belong to the activity and aren't part of the
            // bundle, so the saved flag is applied to them again through these calls.
            if (savedInstanceState.getBoolean("isTabVPEnable"))
                unlockInput();
            else lockInput();
        }

        return mRootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

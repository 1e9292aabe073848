/*
 * Lets the user start, stop and follow one unique WorkManager job that runs ProduceWave with
 * cleanWhat set to misc, and shows an adaptive banner ad next to it. onCreateView binds the views
 * and wires the start button to an instruction sheet whose continue button calls enqueueCleaning.
 * It also observes the unique work's LiveData, and each state change toggles the start, stop,
 * progress and completion views and locks or unlocks the host activity's tabs. The ad is paused,
 * resumed and destroyed with the fragment's own callbacks. The tabs, pager and settings view are
 * looked up in the host activity, not in the fragment's layout.
 */
package app.galnelin.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.support.AppPreferences;
import app.support.PreferencesProvider;
import app.support.SupportUtils;
import app.support.TransparentBackground;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.R;
import com.draverex.galnelin.utils.ProduceWave;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that starts and tracks the misc cleaning work under workTag and opens the earphone test.
 * View state is saved in onSaveInstanceState and restored at the end of onCreateView.
 */
public class CleaningFragment extends androidx.fragment.app.Fragment {

    /**
     * Used as both the unique work name and the request tag: enqueueCleaning, the stop button and
     * the observer all read it, so changing it changes all three together.
     */
    public String workTag = "miscCleaning";

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public LinearLayout centerLayout;
    public AdView adView;
    public FrameLayout adContainer;
    public ImageView retryButton;
    public TextView startButton, stopButton, testSoundButton, progressText;
    public LinearLayout progressLayout;
    public LinearLayout completedButtons;
    public LinearProgressIndicator progressBar;
    public AudioManager audioManager;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public RelativeLayout settingsHome;
    /**
     * Tracks whether disableTabs or enableTabs ran last, so onSaveInstanceState can store it under
     * isTabVPEnable.
     */
    public boolean tabsEnabled = true;
    /**
     * Read from the activity intent in onCreateView. When true, the observer skips the entry
     * animations. The extra is removed the first time the stop button is shown, so a later view
     * creation from the same intent animates again.
     */
    public boolean fromNotification = false;
    public AlphaAnimation fadeAnimation;
    /**
     * activity, context and lifecycleOwner are set in onCreateView and stay null before it. The
     * listener classes reach the context through fragment.context.
     */
    public androidx.fragment.app.FragmentActivity activity;
    public Context context;
    public LifecycleOwner lifecycleOwner;
    public Dialog testSoundDialog;
    /**
     * Dismissed by DismissAndContinueListener and ContinueOrRestartListener, so it must hold a
     * dialog before either of them fires.
     */
    public Dialog sorryDialog;
    public Dialog tipDialog;

    /**
     * Loaded in onCreateView. ContinueOrRestartListener reads the sbft key from it.
     */
    public AppPreferences prefs;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared before adView.destroy() and removal, so no callback reaches this
        // fragment while it is torn down.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adContainer.removeView(adView);
        }
    }

    /**
     * Builds a one-time ProduceWave request with input cleanWhat=misc, tagged and uniquely named
     * with workTag. With KEEP, a call made while a job under that name is still pending does
     * nothing, so a double tap on continue starts only one job. It needs fragment.context, so call
     * it only after onCreateView has run.
     */
    public static void enqueueCleaning(CleaningFragment fragment) {
        Map<String, Object> wd = new HashMap<String, Object>();
        wd.put("cleanWhat", "misc");

        OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(ProduceWave.class);
        Data data = new Data.Builder().putAll(wd).build();
        workRequestBuilder.setInputData(data);

        OneTimeWorkRequest workRequest = workRequestBuilder.addTag(fragment.workTag).build();
        WorkManager workManager = WorkManager.getInstance(fragment.context.getApplicationContext());
        workManager.enqueueUniqueWork(fragment.workTag, ExistingWorkPolicy.KEEP, Collections.singletonList(workRequest));
    }

    @Override
    public void onPause() {
        // adView is null until onCreateView first runs, hence the check here and in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys written here must match those read back in onCreateView. Each int is a View
        // visibility constant.
        outState.putInt("progressbarLayout", progressLayout.getVisibility());
        outState.putInt("restartBtn", retryButton.getVisibility());
        outState.putInt("startBtn", startButton.getVisibility());
        outState.putInt("stopBtn", stopButton.getVisibility());
        outState.putInt("testSoundBtn", testSoundButton.getVisibility());
        outState.putInt("completedButtons", completedButtons.getVisibility());
        outState.putInt("progressBar", progressBar.getVisibility());
        outState.putInt("progressTxt", progressText.getVisibility());
        // The percent text is saved as a string so the last number shown comes back along with the
        // visibilities.
        outState.putString("progressTxtValue", progressText.getText().toString());
        outState.putBoolean("isTabVPEnable", tabsEnabled);
    }

    /**
     * Locks navigation while the work is pending: swiping in viewPager, the settings_home view and
     * every tab view. The tabs are reached as children of the TabLayout's first child, the strip
     * that holds one container per tab. The observer calls this on every ENQUEUED or RUNNING
     * update, and repeated calls only set the same flags again.
     */
    public void disableTabs() {
        tabsEnabled = false;

        viewPager.setUserInputEnabled(false);
        settingsHome.setEnabled(false);

        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tabContainer = (ViewGroup) strip.getChildAt(i);
            tabContainer.setEnabled(false);
        }
    }

    /**
     * Mirror of disableTabs. It keeps tabsEnabled in step, so onSaveInstanceState saves the real
     * state.
     */
    public void enableTabs() {
        tabsEnabled = true;

        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tabContainer = (ViewGroup) strip.getChildAt(i);
            tabContainer.setEnabled(true);
        }

        viewPager.setUserInputEnabled(true);
        settingsHome.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * 通过布局资源创建核心视图
         */
        final View view = inflater.inflate(R.layout.fragment_misc, container, false);
        // getViewLifecycleOwner ties the work observer to the view, so updates stop once the view
        // is destroyed, not the fragment.
        lifecycleOwner = getViewLifecycleOwner();
        context = getContext();
        activity = getActivity();

        Intent invokeIntent = activity.getIntent();
        // Defaults to false when the activity was started without the extra.
        fromNotification = invokeIntent.getBooleanExtra("isFromNotification", false);

        adContainer = view.findViewById(R.id.sgc_l);
        // The transition animates the banner as it is added. setAnimateParentHierarchy(false)
        // keeps that animation from spreading to parent layouts.
        adContainer.setLayoutTransition(new LayoutTransition());
        adContainer.getLayoutTransition().setAnimateParentHierarchy(false);

        FrameLayout loadFrame = view.findViewById(R.id.loadFrame2);
        loadFrame.setLayoutTransition(new LayoutTransition());

        // The loading spinner, text and frame are handed to StoreLinkState, which receives the
        // ad's callbacks.
        ProgressBar adProgress = view.findViewById(R.id.adAnimationView);
        AppCompatTextView adTextView = view.findViewById(R.id.adTxtView);

        adView = new AdView(context.getApplicationContext());

        // Each shared SupportUtils field is filled from its fixed Base64 string, decoded as UTF-8,
        // only while it is empty, so later view creations reuse the stored value. defaultTitle is
        // then used as the ad unit id.
        if (SupportUtils.defaultTitle.equals("")){
            SupportUtils.defaultTitle = new String(Base64.decode("Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzUyNTM0MzQzMjE", Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        if (SupportUtils.defaultMessage.equals("")){
            SupportUtils.defaultMessage = new String(Base64.decode("Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzQ3NzQ5MjIxNzc", Base64.DEFAULT), StandardCharsets.UTF_8);
        }


        adView.setAdUnitId(SupportUtils.defaultTitle);
        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest adRequest = new AdRequest(builder);
        adView.setAdListener(new StoreLinkState(this, adProgress, adTextView, loadFrame));

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the display width to dp for the adaptive size. For example, 1080 px at density
        // 2.75 gives 392.7, and the cast truncates it to 392.
        int adWidth = (int) (widthPixels / density);

        // 按屏幕宽度（dp）创建广告尺寸
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        // Both the unit id and the size are set before loadAd, which needs them.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        prefs = PreferencesProvider.get(context);

        centerLayout = view.findViewById(R.id.center_layout);
        centerLayout.setLayoutTransition(new LayoutTransition());
        centerLayout.getLayoutTransition().setAnimateParentHierarchy(false);

        startButton = view.findViewById(R.id.start_button);
        stopButton = view.findViewById(R.id.stop_button);

        progressBar = view.findViewById(R.id.progressBar);
        progressText = view.findViewById(R.id.progressPercentage);

        completedButtons = view.findViewById(R.id.ct_btns);
        testSoundButton = view.findViewById(R.id.test_sound);
        retryButton = view.findViewById(R.id.retrt_btn);

        progressLayout = view.findViewById(R.id.progress_layout);

        // These views come from the activity layout. disableTabs and enableTabs need all three, so
        // the host layout must contain tabs, view_pager and settings_home.
        tabLayout = activity.findViewById(R.id.tabs);
        viewPager = activity.findViewById(R.id.view_pager);
        settingsHome = activity.findViewById(R.id.settings_home);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        final BottomSheetDialog instructionDialog = new BottomSheetDialog(context);
        instructionDialog.setContentView(R.layout.instruction_dg);

        // A transparent window background lets the sheet layout's own shape show through.
        instructionDialog.getWindow().setBackgroundDrawable(TransparentBackground.get());

        // On each show, the sheet is stretched to the full display height and opened expanded.
        // skipCollapsed makes a downward drag dismiss it instead of stopping at the peek height.
        instructionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                FrameLayout bottomSheet = instructionDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) CleaningFragment.this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int windowHeight = displayMetrics.heightPixels;

                if (layoutParams != null) {
                    layoutParams.height = windowHeight;
                }
                bottomSheet.setLayoutParams(layoutParams);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        });

        // The continue button closes the sheet before enqueuing, so the observer's view changes
        // happen with the sheet already gone.
        View startCleaningButton = instructionDialog.findViewById(R.id.continueBtn);
        startCleaningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionDialog.dismiss();
                enqueueCleaning(CleaningFragment.this);
            }
        });

        // The start button only opens the instruction sheet; the work is enqueued from the sheet's
        // continue button.
        startButton.setOnClickListener(new ShowInstructionsListener(instructionDialog));

        // Cancelling the unique work makes the observer receive CANCELLED, which resets the views
        // to their idle state (case 5 below).
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
                workManager.cancelUniqueWork(workTag);
            }
        });

        // 在LiveData更改内部状态时接收更新
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());

        // Only the first WorkInfo in the list is read. An empty list leaves every view unchanged.
        workManager.getWorkInfosForUniqueWorkLiveData(workTag).observe(lifecycleOwner, new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> workStatuses) {
                if (workStatuses.size() > 0) {
                    // Starts at -1 and is overwritten only in the pending branch, where progress
                    // is read.
                    int progress = -1;

                    WorkInfo workStatus = workStatuses.get(0);

                    // 按工作状态的序号更新界面
                    switch (workStatus.getState().ordinal()) {
                        case 0:
                        case 1: {
                            // A static flag shared with HSActivity, true only while the work is
                            // enqueued or running.
                            HSActivity.taskRunning = true;

                            // Each visibility is changed only when it differs, so an entry
                            // animation plays once when a view appears and not on every progress
                            // update.
                            if (startButton.getVisibility() == View.VISIBLE) {
                                startButton.setVisibility(View.GONE);
                            }

                            if (progressLayout.getVisibility() == View.GONE) {
                                progressLayout.setVisibility(View.VISIBLE);
                                progressLayout.clearAnimation();

                                if (!fromNotification) {
                                    progressLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.other));
                                }
                            }

                            if (stopButton.getVisibility() == View.GONE) {
                                stopButton.setVisibility(View.VISIBLE);
                                stopButton.clearAnimation();

                                if (!fromNotification) {
                                    stopButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.other));
                                } else {
                                    activity.getIntent().removeExtra("isFromNotification");
                                }
                            }

                            disableTabs();

                            // Progress comes from the work's progress Data under the key progress,
                            // with 0 as the default. Only positive values are applied: a progress
                            // of 42 sets the bar to 42 and the text to "42", while a status with
                            // no progress keeps the last value shown.
                            progress = workStatus.getProgress().getInt("progress", 0);
                            if (progress > 0) {
                                // The animated setProgress(int, boolean) overload exists from API
                                // 24 (N); older devices set the value without animation.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    progressBar.setProgress(progress, true);
                                } else {
                                    progressBar.setProgress(progress);
                                }
                                progressText.setText(String.valueOf(progress));
                            }
                        }
                        break;
                        // FAILED and CANCELLED both go back to idle: the text becomes "0", the bar
                        // 0, the progress and stop views are hidden, start is shown again and the
                        // tabs are unlocked.
                        case 3:
                        case 5: {
                            HSActivity.taskRunning = false;

                            progressText.setText("0");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                progressBar.setProgress(0, true);
                            } else {
                                progressBar.setProgress(0);
                            }

                            if (progressLayout.getVisibility() == View.VISIBLE) {
                                progressLayout.setVisibility(View.GONE);
                                progressLayout.clearAnimation();
                            }
                            if (stopButton.getVisibility() == View.VISIBLE) {
                                stopButton.setVisibility(View.GONE);
                                stopButton.clearAnimation();
                            }

                            if (startButton.getVisibility() == View.GONE) {
                                startButton.setVisibility(View.VISIBLE);
                            }

                            enableTabs();
                        }
                        break;
                        // SUCCEEDED shows the finished state at 100 with the completion buttons.
                        // The test-sound and retry listeners are attached only here, each time a
                        // success status arrives.
                        case 2: {
                            HSActivity.taskRunning = false;
                            if (startButton.getVisibility() == View.VISIBLE) {
                                startButton.setVisibility(View.GONE);
                            }
                            if (stopButton.getVisibility() == View.VISIBLE) {
                                stopButton.setVisibility(View.GONE);
                            }
                            if (progressLayout.getVisibility() == View.GONE) {
                                progressLayout.setVisibility(View.VISIBLE);
                            }
                            if (completedButtons.getVisibility() == View.GONE) {
                                completedButtons.setVisibility(View.VISIBLE);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                progressBar.setProgress(100, true);
                            } else {
                                progressBar.setProgress(100);
                            }
                            progressText.setText("100");
                            testSoundButton.setOnClickListener(new MiscTestSoundListener(CleaningFragment.this));

                            retryButton.setOnClickListener(new MiscRestartListener(CleaningFragment.this));

                            enableTabs();
                        }
                        break;
                    }
                }
            }
        });


        // Restores what onSaveInstanceState saved. A later status update from the observer above
        // can overwrite these values.
        if (savedInstanceState != null) {
            progressLayout.setVisibility(savedInstanceState.getInt("progressbarLayout"));

            retryButton.setVisibility(savedInstanceState.getInt("restartBtn"));
            startButton.setVisibility(savedInstanceState.getInt("startBtn"));
            stopButton.setVisibility(savedInstanceState.getInt("stopBtn"));
            testSoundButton.setVisibility(savedInstanceState.getInt("testSoundBtn"));
            completedButtons.setVisibility(savedInstanceState.getInt("completedButtons"));
            progressBar.setVisibility(savedInstanceState.getInt("progressBar"));
            progressText.setVisibility(savedInstanceState.getInt("progressTxt"));

            progressText.setText(savedInstanceState.getString("progressTxtValue"));

            // Going through enableTabs or disableTabs keeps tabsEnabled and the tab views in step.
            // The int keys read above fall back to 0, which is View.VISIBLE, if one is absent.
            boolean isTabEnabled = savedInstanceState.getBoolean("isTabVPEnable");
            if (isTabEnabled) {
                enableTabs();
            } else {
                disableTabs();
            }

        }

        // The id start_e_test is looked up here in the fragment's view. EarphoneTestListener looks
        // up the same id inside its dialog, which is a separate view tree.
        View leftEarTest = view.findViewById(R.id.start_e_test);

        leftEarTest.setOnClickListener(new EarphoneTestListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Runs the earpiece cleaning screen: it starts and stops one background ProduceWave job through
 * WorkManager, redraws the screen from that job's state and loads an adaptive banner ad. Start
 * enqueues unique work under workName, stop cancels it, and a LiveData observer on the same name
 * moves the view between idle, running and finished layouts. While a run is enqueued or running,
 * the observer locks the activity's tabs, pager and settings button. View visibilities and the
 * progress text are saved across re-creation and reapplied before the observer's first update. The
 * banner is paused, resumed and destroyed along with the fragment.
 */
package app.galnelin.ui;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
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
import app.support.ImageAnimator;
import app.support.PreferencesProvider;
import app.support.SupportUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.R;
import com.draverex.galnelin.utils.ProduceWave;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EarpieceFragment extends androidx.fragment.app.Fragment {
	public static final int NO_FLAG = 0;
	public ViewPager2 viewPager;
	public TabLayout tabLayout;
	public RelativeLayout settingsHome;
	public LinearLayout completedButtons, notesLayout;
	public ProgressBar progressBar;
	public RelativeLayout progressLayout, centerLayout;
	public TextView progressText, startButton, stopButton, testSoundButton;
	public ImageView restartButton;
	public Context context;
	/**
	 * Unique work name and tag: startCleaning, the stop button and the status observer all use
	 * this one value, so they only see the same job while it stays shared.
	 */
	public String workName = "earpieceCleaning";
	public FrameLayout adContainer;
	public AdView adView;
	public androidx.fragment.app.FragmentActivity activity;
	public LifecycleOwner lifecycleOwner;
	/**
	 * Saved with the instance state and read back on re-creation to choose between enableControls
	 * and disableControls.
	 */
	public boolean tabPagerEnabled = true;
	public AudioManager audioManager;
	public Dialog testSoundDialog, sorryDialog, tipDialog;
	public ImageAnimator backgroundViews;
	/**
	 * True when the activity's intent carries isFromNotification; while set, the entry animations
	 * of the progress layout and stop button are skipped.
	 */
	public boolean fromNotification = false;
	public AppPreferences prefs;
	public AlphaAnimation fadeAnimation;
	
	/**
	 * Builds a ProduceWave request with the single input cleanWhat=earpiece and submits it under
	 * workName. The status observer in onCreateView is keyed on the same name.
	 */
	public static void startCleaning(EarpieceFragment fragment) {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("cleanWhat", "earpiece");
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ProduceWave.class);
		Data inputData = new Data.Builder().putAll(hashMap).build();
		builder.setInputData(inputData);
		OneTimeWorkRequest workRequest = builder.addTag(fragment.workName).build();
		WorkManager workManager = WorkManager.getInstance(fragment.context.getApplicationContext());
		// With KEEP, a request made while a run under workName is still enqueued or running is
		// dropped and the earlier run stays; once that run has finished, a new one is queued.
		workManager.enqueueUniqueWork(fragment.workName, ExistingWorkPolicy.KEEP, Collections.singletonList(workRequest));
	}
	
	// releases the banner and takes it out of its container
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		AdView banner = this.adView;
		if (banner != null) {
			// The listener is cleared first, so a late ad callback cannot reach EarpieceAdListener
			// and touch views of a destroyed layout.
			banner.setAdListener(null);
			this.adView.destroy();
			adContainer.removeView(this.adView);
		}
	}
	
	/**
	 * The banner is paused here and resumed in onResume, following the fragment's own pause and
	 * resume.
	 */
	@Override
	public final void onPause() {
		AdView banner = this.adView;
		if (banner != null) {
			banner.pause();
		}
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		AdView banner = this.adView;
		if (banner != null) {
			banner.resume();
		}
		super.onResume();
	}
	
	/**
	 * Every key saved here is read back in onCreateView when savedInstanceState is non-null, so any
	 * key renamed here must be renamed there too.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outUnsaved) {
		// Each saved int is a View visibility constant (VISIBLE, INVISIBLE or GONE) that goes
		// straight back into setVisibility on restore.
		outUnsaved.putInt("progressbarLayout", progressLayout.getVisibility());
		outUnsaved.putInt("restartBtn", restartButton.getVisibility());
		outUnsaved.putInt("startBtn", startButton.getVisibility());
		outUnsaved.putInt("stopBtn", stopButton.getVisibility());
		outUnsaved.putInt("testSoundBtn", testSoundButton.getVisibility());
		outUnsaved.putInt("completedButtons", completedButtons.getVisibility());
		outUnsaved.putInt("notes", notesLayout.getVisibility());
		outUnsaved.putInt("progressBar", progressBar.getVisibility());
		outUnsaved.putInt("progressTxt", progressText.getVisibility());
		outUnsaved.putString("progressTxtValue", progressText.getText().toString());
		outUnsaved.putBoolean("isTabVPEnable", this.tabPagerEnabled);
	}
	
	public final void disableControls() {
		this.tabPagerEnabled = false;
		viewPager.setUserInputEnabled(false);
		settingsHome.setEnabled(false);
		// The first child of the tab layout is cast to ViewGroup and each of its children is
		// disabled, so tabs cannot be tapped while a run is active; these views come from the
		// activity, not this fragment.
		ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
		for (int f = 0; f < vg.getChildCount(); ++f) {
			((ViewGroup) vg.getChildAt(f)).setEnabled(false);
		}
	}
	
	public final void enableControls() {
		this.tabPagerEnabled = true;
		ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
		for (int f = 0; f < vg.getChildCount(); ++f) {
			((ViewGroup) vg.getChildAt(f)).setEnabled(true);
		}
		
		viewPager.setUserInputEnabled(true);
		settingsHome.setEnabled(true);
		// Re-enabling also stops the background image animation and hides its three images, so a
		// restore with controls enabled leaves the background still.
		ImageAnimator animator = backgroundViews;
		animator.stopped = true;
		animator.firstImage.setVisibility(View.GONE);
		animator.secondImage.setVisibility(View.GONE);
		animator.thirdImage.setVisibility(View.GONE);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_earpiece, container, false);
		this.lifecycleOwner = getViewLifecycleOwner();
		activity = getActivity();
		context = getContext();
		Intent intent = activity.getIntent();
		// Default false when the extra is missing; the extra is removed later, so a re-created
		// view no longer sees it.
		fromNotification = intent.getBooleanExtra("isFromNotification", false);
		backgroundViews = new ImageAnimator(view.findViewById(R.id.backgroundImage), view.findViewById(R.id.backgroundImage2), view.findViewById(R.id.backgroundImage3));
		adContainer = view.findViewById(R.id.sgc_l);
		// Layout transitions animate child changes such as the ad placeholder being swapped for
		// the banner; setAnimateParentHierarchy(false) keeps the parent layouts from animating
		// too.
		adContainer.setLayoutTransition(new LayoutTransition());
		adContainer.getLayoutTransition().setAnimateParentHierarchy(false);
		FrameLayout loadingFrame = view.findViewById(R.id.loadFrame2);
		loadingFrame.setLayoutTransition(new LayoutTransition());
		ProgressBar adLoadingBar = view.findViewById(R.id.adAnimationView);
		AppCompatTextView adText = view.findViewById(R.id.adTxtView);
		adView = new AdView(context.getApplicationContext());
		// These static SupportUtils strings are filled from Base64 literals only while they are
		// still empty, so the decode runs once per process; defaultTitle then becomes the banner's
		// ad unit id.
		if (SupportUtils.defaultTitle.equals("")) {
			SupportUtils.defaultTitle = new String(Base64.decode("Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzUyNTM0MzQzMjE", Base64.DEFAULT), StandardCharsets.UTF_8);
		}
		
		if (SupportUtils.defaultMessage.equals("")) {
			SupportUtils.defaultMessage = new String(Base64.decode("Y2EtYXBwLXB1Yi01MjA0NTk2OTcwNTA5ODg1LzQ3NzQ5MjIxNzc", Base64.DEFAULT), StandardCharsets.UTF_8);
		}
		
		adView.setAdUnitId(SupportUtils.defaultTitle);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = new AdRequest(builder);
		// The banner is not added to the layout here; the listener swaps it in for the loading
		// frame on success, or shows the fallback text on failure.
		adView.setAdListener(new EarpieceAdListener(this, adLoadingBar, adText, loadingFrame));
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// Screen width is turned from pixels into dp for the adaptive banner size; for example
		// 1080 px at density 2.625 gives 411.43, truncated to 411.
		int adWidth = (int) (widthPixels / density);
		adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));
		adView.loadAd(adRequest);
		centerLayout = view.findViewById(R.id.center_layout);
		centerLayout.setLayoutTransition(new LayoutTransition());
		centerLayout.getLayoutTransition().setAnimateParentHierarchy(false);
		prefs = PreferencesProvider.get(context);
		// These three views are looked up in the activity's layout, not this fragment's, so that
		// layout must contain them or disableControls and enableControls fail on null.
		tabLayout = activity.findViewById(R.id.tabs);
		viewPager = activity.findViewById(R.id.view_pager);
		settingsHome = activity.findViewById(R.id.settings_home);
		notesLayout = view.findViewById(R.id.note);
		startButton = view.findViewById(R.id.start_button);
		stopButton = view.findViewById(R.id.stop_button);
		progressBar = view.findViewById(R.id.progress_bar);
		progressText = view.findViewById(R.id.progress_txt);
		completedButtons = view.findViewById(R.id.ct_btns);
		testSoundButton = view.findViewById(R.id.test_sound);
		restartButton = view.findViewById(R.id.retrt_btn);
		progressLayout = view.findViewById(R.id.progress_layout);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				EarpieceFragment.startCleaning(EarpieceFragment.this);
			}
		});
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clicked) {
				// Cancelling makes the observer receive CANCELLED, which returns the screen to its
				// idle layout.
				WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork(workName);
			}
		});
		WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
		// Bound to the view lifecycle owner, so updates stop when this view is destroyed, and
		// LiveData delivers nothing until the view is started, which is after the saved state
		// below is applied.
		workManager.getWorkInfosForUniqueWorkLiveData(this.workName).observe(lifecycleOwner, new Observer() {
			@Override
			public final void onChanged(Object statuses) {
				List workStatuses = (List) statuses;
				// An empty list means no work under workName has been enqueued yet, so the layout
				// from XML stays unchanged.
				if (workStatuses.size() > 0) {
					WorkInfo workStatus = (WorkInfo) workStatuses.get(0);
					// Cases follow WorkInfo.State order: 0 ENQUEUED, 1 RUNNING, 2 SUCCEEDED, 3
					// FAILED, 4 BLOCKED, 5 CANCELLED; BLOCKED matches no case and leaves the
					// screen as it is.
					switch (workStatus.getState().ordinal()) {
						// enqueued or running
						case 0:
						case 1:
							HSActivity.taskRunning = true;
							if (notesLayout.getVisibility() == View.VISIBLE) {
								notesLayout.setVisibility(View.GONE);
							}
							if (startButton.getVisibility() == View.VISIBLE) {
								startButton.setVisibility(View.GONE);
							}
							// Progress updates arrive many times per run; these visibility checks
							// make the show-and-animate steps run only on the first update that
							// finds the view hidden.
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
								// The background animation is started only together with the first
								// showing of the stop button, so its runnable runs once per run
								// rather than on every progress update.
								ImageAnimator animator = backgroundViews;
								animator.stopped = false;
								animator.firstImage.setVisibility(View.VISIBLE);
								animator.secondImage.setVisibility(View.VISIBLE);
								animator.thirdImage.setVisibility(View.VISIBLE);
								animator.animationRunnable.run();
								if (!fromNotification) {
									stopButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.other));
								} else {
									activity.getIntent().removeExtra("isFromNotification");
								}
							}
							disableControls();
							// Missing progress data gives 0, which leaves the bar and text at
							// their previous values; a value of 37 sets the bar to 37 and the text
							// to "37".
							int progress = workStatus.getProgress().getInt("progress", 0);
							if (progress > 0) {
								// The two-argument animated setProgress exists from API 24; older
								// versions set the value without animation.
								if (Build.VERSION.SDK_INT >= 24) {
									progressBar.setProgress(progress, true);
								} else {
									progressBar.setProgress(progress);
								}
								progressText.setText(String.valueOf(progress));
							}
							break;
						// failed or cancelled
						case 3:
						case 5:
							HSActivity.taskRunning = false;
							progressText.setText("0");
							if (Build.VERSION.SDK_INT >= 24) {
								ProgressResetHelper.resetProgress(progressBar);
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
							if (notesLayout.getVisibility() == View.GONE) {
								notesLayout.setVisibility(View.VISIBLE);
							}
							if (startButton.getVisibility() == View.GONE) {
								startButton.setVisibility(View.VISIBLE);
							}
							enableControls();
							break;
						// succeeded
						case 2:
							HSActivity.taskRunning = false;
							if (notesLayout.getVisibility() == View.VISIBLE) {
								notesLayout.setVisibility(View.GONE);
							}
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
							if (Build.VERSION.SDK_INT >= 24) {
								ProgressFullHelper.setProgressFull(progressBar);
							} else {
								progressBar.setProgress(100);
							}
							
							progressText.setText("100");
							// The test sound and restart listeners are attached only once a run
							// has succeeded, the state in which the completed buttons are shown.
							testSoundButton.setOnClickListener(new EarpieceTestSoundListener(EarpieceFragment.this));
							restartButton.setOnClickListener(new RestartClickListener(EarpieceFragment.this));
							enableControls();
							break;
					}
				}
			}
		});
		// Saved visibilities and text are applied first; the observer's first delivery afterwards
		// can overwrite them with the job's actual state.
		if (savedInstanceState != null) {
			progressLayout.setVisibility(savedInstanceState.getInt("progressbarLayout"));
			restartButton.setVisibility(savedInstanceState.getInt("restartBtn"));
			startButton.setVisibility(savedInstanceState.getInt("startBtn"));
			stopButton.setVisibility(savedInstanceState.getInt("stopBtn"));
			testSoundButton.setVisibility(savedInstanceState.getInt("testSoundBtn"));
			completedButtons.setVisibility(savedInstanceState.getInt("completedButtons"));
			notesLayout.setVisibility(savedInstanceState.getInt("notes"));
			progressBar.setVisibility(savedInstanceState.getInt("progressBar"));
			progressText.setVisibility(savedInstanceState.getInt("progressTxt"));
			progressText.setText(savedInstanceState.getString("progressTxtValue"));
			boolean isTabPagerEnabled = savedInstanceState.getBoolean("isTabVPEnable");
			if (isTabPagerEnabled) {
				enableControls();
			} else {
				disableControls();
			}
		}
		
		return view;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Handles the outcome of a banner load for LoudspeakerFragment, using the views it was built with.
 * While the load runs, the placeholder frame shows a spinner. If the load fails, the spinner is
 * swapped for a text and the frame becomes a tappable link. If it succeeds, the frame is hidden
 * and detached, and the fragment's banner is added to the fragment's container in its place. The
 * listener keeps no state beyond the four references it receives.
 */
package app.galnelin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdEventListener extends AdListener {
    public final LoudspeakerFragment fragment;
    public final ProgressBar progressBar;
    public final AppCompatTextView adTextView;
    public final FrameLayout adContainer;

    public AdEventListener(LoudspeakerFragment fragment, ProgressBar progressBar, AppCompatTextView adTextView, FrameLayout adContainer) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.adTextView = adTextView;
        this.adContainer = adContainer;
    }

    /**
     * Runs when a load fails. The error in state isn't read, and the frame stays in its container
     * as a tap target that opens an ACTION_VIEW intent.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError state) {
        progressBar.setVisibility(View.GONE);
        adTextView.setVisibility(View.VISIBLE);
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                    fragment.activity.startActivity(i);
                } catch (Exception e) {
                    // If starting the activity throws, for example when no app handles the view
                    // intent, the whole placeholder frame is hidden instead.
                    e.printStackTrace();
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onAdLoaded() {
        // The placeholder leaves the outer container before the banner takes its place, unless a
        // later load (a refresh) finds the banner already there.
        adContainer.setVisibility(View.GONE);
        fragment.adContainer.removeView(adContainer);
        // getParent() is null only while the banner sits in no layout. The check keeps a second
        // addView of the same view, which Android rejects, from happening.
        if (fragment.adView.getParent() == null) fragment.adContainer.addView(fragment.adView);
    }
}

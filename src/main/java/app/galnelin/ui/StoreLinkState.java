/*
 * Ad load listener for the cleaning page, switching between a store-link placeholder and the
 * banner ad.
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

public final class StoreLinkState extends AdListener {
    public final CleaningFragment owner;
    public final ProgressBar progressBar;
    public final AppCompatTextView statusText;
    public final FrameLayout linkLayout;

    public StoreLinkState(CleaningFragment owner, ProgressBar progressBar, AppCompatTextView statusText,
            FrameLayout linkLayout) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.linkLayout = linkLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adState) {
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent google = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                    // If no activity can handle the intent, or launching fails in any other way,
                    // the link is hidden instead of staying tappable.
                    owner.activity.startActivity(google);
                } catch (Exception e) {
                    e.printStackTrace();
                    linkLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onAdLoaded() {
        // On success the placeholder is hidden and taken out of the container, and the banner is
        // added in its place.
        linkLayout.setVisibility(View.GONE);
        owner.adContainer.removeView(linkLayout);
        // A later load (a refresh) finds the banner already in place.
        if (owner.adView.getParent() == null) owner.adContainer.addView(owner.adView);
    }
}

package app.galnelin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/***
AdListener class on EarpieceFragment.java, receives the responses of the banner ad
*/
public final class EarpieceAdListener extends AdListener {
  public final EarpieceFragment fragment;
  public final ProgressBar progressBar;
  public final AppCompatTextView adTextView;
  public final FrameLayout adContainer;

  public EarpieceAdListener(
      EarpieceFragment fragment,
      ProgressBar progressBar,
      AppCompatTextView adTextView,
      FrameLayout adContainer) {
    this.fragment = fragment;
    this.progressBar = progressBar;
    this.adTextView = adTextView;
    this.adContainer = adContainer;
  }

  // shows the fallback text and lets the placeholder frame open the store page
  @Override
  public final void onAdFailedToLoad(LoadAdError error) {
    // On load failure the spinner is swapped for the fallback text, and the frame becomes a link
    // to the store page. If no activity can open it, the frame is hidden instead.
    progressBar.setVisibility(View.GONE);
    adTextView.setVisibility(View.VISIBLE);
    adContainer.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View clicked) {
            try {
              Intent intent =
                  new Intent(
                      android.content.Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
              fragment.activity.startActivity(intent);
            } catch (Exception e) {
              e.printStackTrace();
              adContainer.setVisibility(View.GONE);
            }
          }
        });
  }

  // replaces the placeholder frame with the banner
  @Override
  public final void onAdLoaded() {
    // The placeholder frame is removed and the banner is added to the fragment's container.
    // onDestroyView later removes the banner from that same container. A later load (a refresh)
    // finds the banner already there.
    adContainer.setVisibility(View.GONE);
    fragment.adContainer.removeView(adContainer);
    if (fragment.adView.getParent() == null) fragment.adContainer.addView(fragment.adView);
  }
}

// Stand-in for the Google Mobile Ads banner AdView: a solid box showing "Ad"; every load is filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    public String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    // Reported on the main looper, as a real load completes later.
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    // A pending load report is dropped.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    // A placeholder has nothing running to pause or resume.
    public void pause() {
    }

    public void resume() {
    }
}

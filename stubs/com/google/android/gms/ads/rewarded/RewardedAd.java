// Stand-in for the Google Mobile Ads RewardedAd: every load is filled, and showing grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    // Reported on the main looper, as a real load completes later.
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    // The stand-in grants the reward at once.
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        rewardListener.onUserEarnedReward();
    }
}

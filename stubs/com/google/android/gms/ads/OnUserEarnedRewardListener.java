// Stand-in for the Google Mobile Ads OnUserEarnedRewardListener.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    /**
     * No RewardItem is passed here, unlike the library's callback, which receives one.
     */
    void onUserEarnedReward();
}

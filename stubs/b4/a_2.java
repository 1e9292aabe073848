// Stand-in for the Google Mobile Ads RewardedAd: every load is filled, and showing grants the reward.
package b4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    // load: reported on the main looper, as a real load completes later.
    public static void b(Context context, String adUnitId, k3.e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.r(new a_2()));
    }

    // show: the stand-in grants the reward at once.
    public void d(Activity activity, k3.m_2 rewardListener) {
        rewardListener.a();
    }
}

// Stand-in for the Google Mobile Ads banner AdView: a solid box showing "Ad"; every load is filled.
package k3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class g_2 extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c_2 listener;
    public String adUnitId;

    public g_2(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void setAdSize(f_2 size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    // loadAd: reported on the main looper, as a real load completes later.
    public void b(e_2 request) {
        handler.post(() -> {
            if (listener != null) listener.e();
        });
    }

    // destroy: a pending load report is dropped.
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }

    // pause and resume: a placeholder has nothing running.
    public void c() {
    }

    public void d() {
    }
}

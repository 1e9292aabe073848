// Stand-in for the Google Mobile Ads AdSize: a banner size in dp.
package k3;

import android.content.Context;

public class f_2 {
    public final int width, height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The anchored banner for a width in dp, at the standard banner height.
    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}

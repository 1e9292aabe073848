// Stand-in for the loading notice shown while a rewarded ad loads: a short toast with its text.
package notice;

import android.content.Context;
import android.widget.Toast;

public class LoadingNotice {
    private final Context context;
    private final String text;

    public LoadingNotice(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

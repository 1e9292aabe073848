// Stand-in for the loading notice shown while a rewarded ad loads: a short toast with its text.
package z7;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    private final Context context;
    private final String text;

    public a_2(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void a() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

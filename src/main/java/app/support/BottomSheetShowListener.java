/*
 * When a bottom sheet dialog appears, stretches its sheet to the full display height and opens it
 * fully expanded. The dialog is read from slot 0 of a holder array shared with other listeners,
 * not from the callback argument.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs;
    public final Context context;

    public BottomSheetShowListener(com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs, Settings context) {
        this.dialogs = dialogs;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        FrameLayout bottomSheet = dialogs[0].findViewById(R.id.design_bottom_sheet);

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        // The context must be an Activity, since it is cast to one to read the display metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // heightPixels is in pixels, so on a display 2400 px tall the sheet's height becomes 2400.
        int height = displayMetrics.heightPixels;
        if (layoutParams != null) {
            layoutParams.height = height;
        }

        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With collapsing skipped, a downward swipe hides the sheet instead of stopping at its
        // peek height.
        behavior.setSkipCollapsed(true);
    }
}

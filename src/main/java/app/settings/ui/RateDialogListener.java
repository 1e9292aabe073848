/*
 * Builds and shows a fresh rating bottom sheet on every click. It gives the window a transparent
 * background and shares one layout transition between the outer and center layouts. It then wires
 * the rating bar's touch and change listeners, the show listener and the dismiss listener to the
 * same views and dialog holder.
 */
package app.settings.ui;

import android.animation.LayoutTransition;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.support.BottomSheetShowListener;
import app.support.DialogClearListener;
import app.support.RatingChangeListener;
import app.support.RatingTouchListener;
import app.support.TransparentBackground;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class RateDialogListener implements View.OnClickListener {
    public final Settings settings;

    public RateDialogListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // A one-element array lets every listener share the same dialog reference, and
        // DialogClearListener receives it for dismissal.
        final BottomSheetDialog[] bs = new BottomSheetDialog[1];
        bs[0] = new BottomSheetDialog(settings);
        bs[0].setContentView(R.layout.rate_dg);
        bs[0].getWindow().setBackgroundDrawable(TransparentBackground.get());
        RatingBar ratingBar = bs[0].findViewById(R.id.ratingDetails);
        final TextView rts = bs[0].findViewById(R.id.rateBtn);
        final LinearLayout lnrRateCenter = bs[0].findViewById(R.id.rateLayoutCenter);
        final LinearLayout lnrRated = bs[0].findViewById(R.id.ratedLayout);
        // One LayoutTransition serves both containers; turning off parent hierarchy animation
        // keeps layout changes from animating the ancestors of these layouts.
        final LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        ((RelativeLayout) bs[0].findViewById(R.id.rateLayout)).setLayoutTransition(layoutTransition);
        ((LinearLayout) bs[0].findViewById(R.id.rateLayoutCenter)).setLayoutTransition(layoutTransition);
        TextView rateStar = bs[0].findViewById(R.id.rateStar);
        // These seven label strings are passed unchanged to both the touch listener and the change
        // listener.
        String[] ratingText = new String[]{"\u2713", "\uD83D\uDE22", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE03", "?"};
        RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingChangeListener(rts, rateStar, ratingText, bs, settings, lnrRateCenter, lnrRated);
        ratingBar.setOnTouchListener(new RatingTouchListener(ratingBar, rts, rateStar, ratingText, bs, settings,
                lnrRateCenter, lnrRated));
        ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
        bs[0].setOnShowListener(new BottomSheetShowListener(bs, settings));
        bs[0].setOnDismissListener(new DialogClearListener(bs));
        // Every listener is attached before show, so the show listener sees the dialog's first
        // appearance.
        bs[0].show();
    }
}

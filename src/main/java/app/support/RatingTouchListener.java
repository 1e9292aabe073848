/*
 * Applies the same rating-sheet logic as the change listener, but from every touch event on the
 * bar, before the bar handles that event. Because the rating is read before ratingBar.onTouchEvent
 * applies the touch, the title and click behavior reflect the rating as it stood before this
 * event; the next event, such as the finger lifting, brings them up to date. Returning the bar's
 * own result keeps its dragging and selection working.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class RatingTouchListener implements View.OnTouchListener {
    public final RatingBar ratingBar;
    public final TextView ratingMessage;
    public final TextView titleView;
    /**
     * Needs at least seven entries: 0 is the feedback title, 1 to 5 the titles per star count, 6
     * the title shown under one star.
     */
    public final String[] messages;
    public final com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs;
    public final Context context;
    public final LinearLayout ratingLayout;
    public final LinearLayout feedbackLayout;

    public RatingTouchListener(RatingBar ratingBar, TextView ratingMessage, TextView titleView,
                               String[] messages, com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs, Settings context,
                               LinearLayout ratingLayout, LinearLayout feedbackLayout) {
        this.ratingBar = ratingBar;
        this.ratingMessage = ratingMessage;
        this.titleView = titleView;
        this.messages = messages;
        this.dialogs = dialogs;
        this.context = context;
        this.ratingLayout = ratingLayout;
        this.feedbackLayout = feedbackLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For example, the first touch on an empty bar reads 0 and hides the text, even though the
        // bar sets a rating while handling that same touch.
        if (ratingBar.getRating() >= 1) {
            ratingMessage.setVisibility(View.VISIBLE);
            // Whole stars only, e.g. 3.0 and 3.5 both become "3": a half star counts as the star
            // below it.
            final String ratingText = String.valueOf((int) ratingBar.getRating());

            int rating = Integer.parseInt(ratingText);
            // A whole-star count outside 1 to 5 matches no case and leaves the title and text
            // unchanged.
            switch (rating) {
                case 1:
                    titleView.setText(messages[1]);
                    ratingMessage.setText("Rate Us");
                    break;
                case 2:
                    titleView.setText(messages[2]);
                    ratingMessage.setText("Rate Us");
                    break;
                case 3:
                    titleView.setText(messages[3]);
                    ratingMessage.setText("Rate Us");
                    break;
                case 4:
                    titleView.setText(messages[4]);
                    ratingMessage.setText("Rate Us On Google Play!");
                    break;
                case 5:
                    titleView.setText(messages[5]);
                    ratingMessage.setText("Rate Us On Google Play!");
                    break;
            }

            // Replaced on every touch event, so during a drag it is set many times and only the
            // last one counts.
            ratingMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int rating = Integer.parseInt(ratingText);
                    // 4 or 5 stars send the user to the store listing; 1 to 3 show the feedback
                    // layout instead.
                    if (rating >= 4) {
                        dialogs[0].dismiss();
                        new app.popup.MessagePopup(context, context.getString(R.string.thanks)).show();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    } else {
                        ratingLayout.setVisibility(LinearLayout.GONE);
                        feedbackLayout.setVisibility(LinearLayout.VISIBLE);
                        titleView.setText(messages[0]);

                        // A delayed dismiss after showing the feedback layout
                        Handler handler = new Handler();
                        // Handler() binds to the UI thread's looper here, so the dismiss runs on
                        // that thread 1000 ms after the click.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogs[0].dismiss();
                            }
                        }, 1000); // 1 second delay before dismissing the dialog
                    }
                }
            });
        } else {
            titleView.setText(messages[6]);
            ratingMessage.setVisibility(View.GONE);
        }

        // Passing the event on and returning the bar's result lets the bar update its rating and
        // keep receiving the rest of the gesture.
        return ratingBar.onTouchEvent(event);
    }
}

/*
 * Reacts to rating changes in a rating sheet: it picks a title from messages by whole-star count,
 * shows or hides a call-to-action text, and rewires that text's click. On click, four or more
 * stars dismiss the sheet and open the app's Play Store listing; fewer swap the rating layout for
 * the feedback layout and dismiss one second later. The sheet is reached through slot 0 of a
 * shared holder array.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draverex.galnelin.R;
import com.draverex.galnelin.Settings;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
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

    public RatingChangeListener(TextView ratingMessage, TextView titleView,
                              String[] messages, com.google.android.material.bottomsheet.BottomSheetDialog[] dialogs, Settings context,
                              LinearLayout ratingLayout, LinearLayout feedbackLayout) {
        this.ratingMessage = ratingMessage;
        this.titleView = titleView;
        this.messages = messages;
        this.dialogs = dialogs;
        this.context = context;
        this.ratingLayout = ratingLayout;
        this.feedbackLayout = feedbackLayout;
    }
	
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Under one star, including 0 after clearing, the call-to-action text is hidden, so its
		// click handler can't be reached.
		if (ratingBar.getRating() >= 1) {
			ratingMessage.setVisibility(View.VISIBLE);
			// Whole stars only: 4.5 becomes 4, then "4". A half star counts as the star below it.
			final String ratingText = String.valueOf((int) ratingBar.getRating());

			int ratings = Integer.parseInt(ratingText);
			// A whole-star count outside 1 to 5 matches no case and leaves the title and text as
			// they were.
			switch (ratings) {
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

			// Set anew on each change, so a click acts on the rating captured in ratingText at the
			// latest change.
			ratingMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int ratings = Integer.parseInt(ratingText);
					if (ratings >= 4) {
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
						// Handler() binds to the current thread's looper, here the UI thread
						// running the click, so the dismiss runs there after 1000 ms.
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
	}
}

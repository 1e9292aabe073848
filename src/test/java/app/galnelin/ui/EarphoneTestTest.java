/*
 * Covers the Earphone page's left-right test dialog, which is reached at pager position 2.
 * startTest opens the dialog from the page, starts the test inside it and checks that, after 600
 * ms, only the left indicator is lit, so both tests begin in the same left-sound phase. One test
 * lets the timed sequence run through the right sound to the dialog closing by itself. The other
 * stops the test early and inspects the two players held by the stop listener.
 */
package app.galnelin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;


import com.draverex.galnelin.Cleanings;
import com.draverex.galnelin.HSActivity;
import com.draverex.galnelin.Host;
import com.draverex.galnelin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J10: the Earphone page's left/right test. */
@RunWith(RobolectricTestRunner.class)
public class EarphoneTestTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.startForTest();
    }

    Dialog startTest() {
        HSActivity activity = Cleanings.launch(new Intent(app, HSActivity.class));
        // The page's start_e_test button opens the dialog, and the dialog's own view with the same
        // id begins the test.
        Cleanings.page(activity, 2).getView().findViewById(R.id.start_e_test).performClick();
        Dialog test = ShadowDialog.getLatestDialog();
        test.findViewById(R.id.start_e_test).performClick();
        // Starting swaps the notes layout for the testing layout.
        assertEquals(View.GONE, test.findViewById(R.id.notes_layout).getVisibility());
        assertEquals(View.VISIBLE, test.findViewById(R.id.testing_lt).getVisibility());
        Host.idle(600);
        assertEquals(View.VISIBLE, test.findViewById(R.id.left_indicator).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.right_indicator).getVisibility());
        return test;
    }

    @Test
    public void leftThenRightSoundWithTheirIndicatorsThenTheDialogCloses() {
        Dialog test = startTest();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The test plays in normal mode with the music stream at its maximum volume.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Another 1000 ms moves the test to the right sound and its indicator.
        Host.idle(1000);
        assertEquals(View.GONE, test.findViewById(R.id.left_indicator).getVisibility());
        assertEquals(View.VISIBLE, test.findViewById(R.id.right_indicator).getVisibility());
        // 2500 ms more ends the right sound and closes the dialog with no click.
        Host.idle(2500);
        assertEquals(View.GONE, test.findViewById(R.id.right_indicator).getVisibility());
        assertFalse(test.isShowing());
    }

    @Test
    public void stopEndsBothSoundsAndCloses() {
        Dialog test = startTest();
        View stop = test.findViewById(R.id.stop_e_test);
        // The stop listener's leftPlayer and rightPlayer fields let the test confirm that both
        // players end in STOPPED.
        StopTestListener listener = (StopTestListener) shadowOf(stop).getOnClickListener();
        stop.performClick();
        assertFalse(test.isShowing());
        // Besides closing, stop returns the dialog to its notes layout.
        assertEquals(View.VISIBLE, test.findViewById(R.id.notes_layout).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.testing_lt).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(listener.leftPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(listener.rightPlayer).getState());
    }
}

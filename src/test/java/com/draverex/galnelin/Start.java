/*
 * Walks the app's screens one activity at a time. Each pass idles 500 ms, writes a numbered PNG,
 * then polls up to 40 × 100 ms for the next started activity. HSActivity and Settings start
 * nothing by themselves, so the loop drives them: a cleaning and then the settings button on the
 * main screen, and the contributors dialog on Settings, which ends the walk. The next activity is
 * built from the started intent's component class name, and the intent is passed along. The screen
 * counter keeps file names in visiting order.
 */
package com.draverex.galnelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app under Robolectric as its Android host, from LauncherActivity through
 * each activity the app starts (and a cleaning on the main screen), and writes a screenshot of each
 * screen to target/screens/.
 * Run with `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp")
public class Start {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.start(app);
        // The directory is relative to the working directory.
        File screens = new File("target/screens");
        screens.mkdirs();

        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The walk ends when nothing is started or the intent has no component, so an implicit
        // intent such as a view intent stops it.
        for (int screen = 1; activity != null; screen++) {
            Host.idle(500);
            write(activity, new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // The splash waits up to 3 s before it starts the next activity.
            Intent next = null;
            // 40 steps of 100 ms give up to 4 s, which covers the splash's 3 s wait.
            for (int step = 0; step < 40 && next == null; step++) {
                Host.idle(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null && activity instanceof HSActivity) {
                // A cleaning mid-run: Start, Yes on the confirm dialog, then the worker plays.
                HSActivity main = (HSActivity) activity;
                main.findViewById(R.id.start_button).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
                // Waiting for the progress text to leave "0" makes the screenshot show a cleaning
                // under way.
                Host.await(() -> !((TextView) main.findViewById(R.id.progress_txt)).getText().toString().equals("0"));
                Host.idle(500);
                write(main, new File(screens, screen + "-HSActivity-cleaning.png"));
                // The cleaning must end before Settings opens, so the next screen does not start
                // with the worker still playing.
                Host.await(() -> !HSActivity.taskRunning);
                // The main screen starts nothing by itself: its settings button opens Settings.
                activity.findViewById(R.id.settings_home).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null && activity instanceof Settings) {
                // Settings starts nothing by itself: its contributors card lists the local server's page.
                activity.findViewById(R.id.contributorsList).performClick();
                Dialog contributors = ShadowDialog.getLatestDialog();
                // The list becomes visible only after the local server's answer has been loaded,
                // so the screenshot is taken once it is filled.
                Host.await(() -> contributors.findViewById(R.id.contributorRV).getVisibility() == View.VISIBLE);
                Host.idle(500);
                write(contributors.getWindow().getDecorView(), new File(screens, screen + "-Settings-contributors.png"));
            }
            activity = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    static void write(Activity activity, File file) throws Exception {
        write(activity.getWindow().getDecorView(), file);
    }

    static void write(View root, File file) throws Exception {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}

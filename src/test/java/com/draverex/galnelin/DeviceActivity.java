/*
 * Replaces Robolectric's Activity.recreate: it keeps the activity's controller from attachment and
 * relaunches through that controller on the main looper.
 */
package com.draverex.galnelin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Activity.recreate as on a device, in place of Robolectric's shadow (set in
 * robolectric.properties): the relaunched activity's window gets its first frame as it is shown.
 * With the host's Choreographer paused, Robolectric's relaunch would wait for a frame that only a
 * clock advance brings, and find no view root; here one frame's advance is queued to run once
 * the new window is added, and only that one frame, so an endless animation still can't hold up
 * the looper.
 */
@Implements(Activity.class)
public class DeviceActivity extends ShadowActivity {
    /**
     * Set in attachController, which runs before the activity can be recreated; recreate needs it
     * to relaunch.
     */
    private ActivityController<?> controller;

    @Override
    public <T extends Activity> void attachController(ActivityController controller) {
        super.attachController(controller);
        this.controller = controller;
    }

    @Implementation
    @Override
    protected void recreate() {
        Handler main = new Handler(Looper.getMainLooper());
        // The outer post makes recreate return at once, as on a device, so the caller's current
        // message finishes first. Inside it, the frame advance is queued before
        // controller.recreate runs but executes only afterwards, once the new window exists.
        main.post(() -> {
            main.post(() -> ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay()));
            controller.recreate();
        });
    }
}

/*
 * Makes a released MediaPlayer throw from isPlaying; in every other state it answers as
 * Robolectric's shadow does.
 */
package com.draverex.galnelin;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * MediaPlayer as on a device, in place of Robolectric's shadow (set in robolectric.properties),
 * whose released player still answers: a released player throws when asked whether it plays.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    @Implementation
    @Override
    protected boolean isPlaying() {
        // END is the state a player enters on release, so only released players throw here.
        if (getState() == State.END) {
            throw new IllegalStateException("isPlaying() on a released player");
        }
        return super.isPlaying();
    }
}

/*
 * Plays the left and then the right test clip at full music volume, lighting one indicator per
 * channel inside the dialog. Playback is timed by two posted runnables, and the dialog closes when
 * the right clip finishes.
 */
package app.galnelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.draverex.galnelin.R;

/**
 * 点击事件监听器：开始播放左右声道测试音频并更新 UI 指示。
 */
public final class PlayTestSoundListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MediaPlayer rightPlayer;
    public final MediaPlayer leftPlayer;
    public final LinearLayout notesLayout;
    public final LinearLayout testingLayout;
    /**
     * Kept only to reach fragment.context for the AudioManager.
     */
    public final EarphoneTestListener listener;

    public PlayTestSoundListener(Dialog dialog, MediaPlayer leftPlayer, MediaPlayer rightPlayer, LinearLayout notesLayout, LinearLayout testingLayout, EarphoneTestListener listener) {
        this.listener = listener;
        this.notesLayout = notesLayout;
        this.testingLayout = testingLayout;
        this.leftPlayer = leftPlayer;
        this.dialog = dialog;
        this.rightPlayer = rightPlayer;
    }

    @Override
    public void onClick(View view) {
        notesLayout.setVisibility(View.GONE);
        testingLayout.setVisibility(View.VISIBLE);

        // The Handler is bound to the current thread's looper, which is the UI thread during a
        // click. Both delays count from the click, so the right clip starts 1000 ms after the left
        // one whatever the left clip's length.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioManager audioManager = (AudioManager) listener.fragment.context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                // Sets music volume to its maximum. Flags 0 means no volume panel is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                leftPlayer.start();
                // The left indicator is shown only if start actually put the player into a playing
                // state.
                if (leftPlayer.isPlaying()) {
                    View leftIndicator = dialog.findViewById(R.id.left_indicator);
                    leftIndicator.setVisibility(View.VISIBLE);
                }
            }
        }, 500);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rightPlayer.start();
                if (rightPlayer.isPlaying()) {
                    View leftIndicator = dialog.findViewById(R.id.left_indicator);
                    leftIndicator.setVisibility(View.GONE);
                    View rightIndicator = dialog.findViewById(R.id.right_indicator);
                    rightIndicator.setVisibility(View.VISIBLE);
                }
            }
        }, 1500);


        // Set again on every click. When the right clip ends, its indicator is hidden and then the
        // dialog closes.
        rightPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                View rightIndicator = dialog.findViewById(R.id.right_indicator);
                rightIndicator.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }
}

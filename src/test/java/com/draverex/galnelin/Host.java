package com.draverex.galnelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.util.Base64;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.support.PreferencesProvider;

import com.android.vending.billing.InAppBillingService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.LocalServer;

/**
 * The part of the Android host that the start and the tests play: what a device would do for the
 * app before and around it (starting its WorkManager provider, the stand-in Play Store, and media
 * info for Robolectric's MediaPlayer, which decodes nothing).
 */
public final class Host {

    /**
     * Starts the app's host services, as a device with a Play Store would have them. Frames are
     * drawn only as the clock is advanced, so endless animations (the cleaning pulse) can't hold
     * up a looper that is idled.
     */
    public static void start(Application app) throws Exception {
        startWorkManager();
        registerStore(app);
        registerMediaInfo(app);
        ShadowChoreographer.setPaused(true);
        startServer(LocalServer.CONTRIBUTORS);
    }

    /**
     * The same host for a test, with a fresh in-memory WorkManager for each test. The app's own
     * statics and AppCompat's set of the delegates of earlier tests' activities (where a dark-mode
     * change would recreate them) are cleared, as a new process starts without them.
     */
    public static Application startForTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the cached provider keeps an earlier test's instance from being reused.
        PreferencesProvider.instance = null;
        HSActivity.taskRunning = false;
        // The set of activity delegates is private to AppCompatDelegate, so it is reached by
        // reflection, and getDeclaredField throws if the AppCompat in use names it differently.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Configuration config = new Configuration.Builder().build();
        // setDelegate replaces what WorkManager.getInstance returns; the true argument selects an
        // in-memory database, so no work is left over from earlier tests.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        registerStore(app);
        registerMediaInfo(app);
        ShadowChoreographer.setPaused(true);
        return app;
    }

    /**
     * Lets the main looper's clock run for the given time in frame-sized steps, so that what a task
     * posts with a delay, and the frames it asks for, come in their time too.
     */
    public static void idle(long millis) {
        // The step grows after each 10 ms idle, so time runs in multiples of 10 rounded up:
        // idle(15) runs two steps, 20 ms in all, and idle(0) runs none.
        for (long step = 0; step < millis; step += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Lets the app's background threads (WorkManager, billing, downloads) run until the condition
     * holds, while the main looper runs what they post, for at most 10 s of real time.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any wait, so one that already holds returns at once.
        // Each later try sleeps 10 ms of real time for background threads, then idles 10 ms of
        // looper time. After 1000 tries, about 10 s, the test fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle(10);
        }
    }

    /** Ends a test: stops the work it left running, so no worker outlives it. */
    public static void stopForTest(Application app) throws Exception {
        // Blocking on the result makes sure the cancellation is recorded before the next test
        // replaces WorkManager.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
    }

    /** Starts WorkManager through its startup provider, as the system does at process start. */
    public static void startWorkManager() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.draverex.galnelin.androidx-startup");
    }

    /** Installs the stand-in Play Store that the billing client binds to; it owns nothing. */
    public static void registerStore(Application app) {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(InAppBillingService.COMPONENT);
        shadowOf(app.getPackageManager()).addIntentFilterForService(InAppBillingService.COMPONENT,
                new IntentFilter(InAppBillingService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(InAppBillingService.COMPONENT,
                InAppBillingService.binder(app));
    }

    /**
     * Gives every clip the app plays its duration, read off the clip's own bytes: raw resources
     * (by id, or by file descriptor offset), data: URIs and files.
     */
    public static void registerMediaInfo(Application app) throws Exception {
        Map<Long, Integer> rawByOffset = new HashMap<>();
        // Raw clips opened as file descriptors differ by their start offset, so each offset is
        // mapped back to its resource id.
        for (Field field : R.raw.class.getFields()) {
            // Only the clips are stored uncompressed, so only they open as file descriptors.
            if (!field.getName().equals("celebration")) {
                try (AssetFileDescriptor afd = app.getResources().openRawResourceFd(field.getInt(null))) {
                    rawByOffset.put(afd.getStartOffset(), field.getInt(null));
                }
            }
        }
        String resources = "android.resource://" + app.getPackageName() + "/";
        // A descriptor at a known offset becomes an android.resource URI ending in the id, which
        // the provider below reads by id; any other descriptor keeps a name made of the descriptor
        // and its offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> rawByOffset.containsKey(offset)
                ? resources + rawByOffset.get(offset) : fd + "@" + offset);
        Field name = DataSource.class.getDeclaredField("dataSource");
        name.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // The data source's private string decides how the bytes are read: a raw resource
                // by the id after the prefix, a data: URI by decoding the Base64 after the first
                // comma, or otherwise a file path.
                String uri = (String) name.get(source);
                byte[] clip;
                if (uri.startsWith(resources)) {
                    clip = readAll(app.getResources().openRawResource(Integer.parseInt(uri.substring(resources.length()))));
                } else if (uri.startsWith("data:")) {
                    clip = Base64.decode(uri.substring(uri.indexOf(',') + 1), Base64.DEFAULT);
                } else {
                    clip = Files.readAllBytes(Paths.get(uri));
                }
                // The second argument is the preparation delay, so prepare completes without
                // waiting.
                return new ShadowMediaPlayer.MediaInfo(durationMillis(clip), 0);
            } catch (Exception e) {
                // The provider can't throw checked exceptions, so any failure to read a clip is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    /** A WAV clip's length from its header; an MP3 clip's from its layer III frames. */
    static int durationMillis(byte[] clip) {
        // A WAV file is taken to have the plain 44-byte header, with its byte rate as the
        // little-endian int at bytes 28 to 31 and all later bytes as audio. For example, 88200
        // bytes per second and 132344 bytes in all give (132344 - 44) * 1000 / 88200 = 1500 ms.
        if (clip.length > 44 && new String(clip, 0, 4).equals("RIFF")) {
            int byteRate = (clip[28] & 0xFF) | (clip[29] & 0xFF) << 8 | (clip[30] & 0xFF) << 16 | (clip[31] & 0xFF) << 24;
            return (int) ((clip.length - 44) * 1000L / byteRate);
        }
        // These are the bitrates in kbps for the 4-bit index in an MPEG audio frame header: the
        // first for MPEG-1 layer III, the second for MPEG-2 and 2.5 layer III.
        int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        long samples = 0;
        int rate = 0;
        // Frames are walked only while each position starts with the 11-bit frame sync, so a clip
        // that begins with anything else counts no frames and gives 0.
        for (int i = 0; i + 4 <= clip.length && (clip[i] & 0xFF) == 0xFF && (clip[i + 1] & 0xE0) == 0xE0; ) {
            int version = (clip[i + 1] >> 3) & 3;
            int bitrate = (version == 3 ? mpeg1 : mpeg2)[(clip[i + 2] >> 4) & 15] * 1000;
            // The sample-rate index picks 44100, 48000 or 32000 Hz for MPEG-1 (version bits 3);
            // version 2 halves it and any other version quarters it.
            rate = new int[]{44100, 48000, 32000}[(clip[i + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int perFrame = version == 3 ? 1152 : 576;
            if (bitrate == 0) {
                break;
            }
            // A frame's length in bytes is samples per frame / 8 * bitrate / rate plus the padding
            // bit. At MPEG-1, 128 kbps and 44100 Hz, that is 144 * 128000 / 44100 = 417, or 418
            // with padding.
            i += perFrame / 8 * bitrate / rate + ((clip[i + 2] >> 1) & 1);
            samples += perFrame;
        }
        // Duration is total samples over the last frame's rate: 100 MPEG-1 frames at 44100 Hz are
        // 115200 samples, which gives 2612 ms.
        return rate == 0 ? 0 : (int) (samples * 1000 / rate);
    }

    static byte[] readAll(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Starts the stand-in web host with the given contributors data on a free local port and
     * points the app's "galnelin.server" setting at it.
     */
    public static HttpServer startServer(Path contributors) throws IOException {
        HttpServer server = LocalServer.start(contributors);
        // Each call overwrites the property, so the app loads from the most recently started
        // server.
        System.setProperty("galnelin.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}

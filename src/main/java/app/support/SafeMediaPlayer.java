/*
 * Subclasses MediaPlayer and passes each overridden call straight to the base class. The overrides
 * of prepare and setDataSource declare no checked exceptions, and rethrow lets those they raise,
 * such as IOException, still reach callers unchanged.
 */
package app.support;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public final class SafeMediaPlayer extends MediaPlayer {

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void prepare() {
        try {
            super.prepare();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            super.setDataSource(context, uri);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume,rightVolume);
    }

    @Override
    public void start(){
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    // Rethrows the original exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown as is and no RuntimeException is ever returned; callers write throw rethrow(e)
        // only to satisfy the compiler.
        throw (T) thrown;
    }
}

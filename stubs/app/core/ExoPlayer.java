// Stand-ins for the ExoPlayer internals that the media fragments name.
package app.core;

import android.media.MediaCodecInfo;
import android.os.Parcel;
import android.os.Parcelable;

final class ColorInfoCreator implements Parcelable.Creator<ColorInfo> {
    @Override public ColorInfo createFromParcel(Parcel in) { return new ColorInfo(in); }
    @Override public ColorInfo[] newArray(int size) { return new ColorInfo[size]; }
}

interface ParcelableItem extends Parcelable {}

final class ParcelableItemsCreator implements Parcelable.Creator<ParcelableItems> {
    @Override public ParcelableItems createFromParcel(Parcel in) { return new ParcelableItems(in); }
    @Override public ParcelableItems[] newArray(int size) { return new ParcelableItems[size]; }
}

interface CodecListProvider {
    MediaCodecInfo getCodecInfo(int index);
    int getCodecCount();
    boolean isSoftwareOnly();
    boolean supportsMimeType(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}

interface LoadSource {
    void prepare(PlaybackHost host, SourceListener listener);
    LoadTask createTask(int index, BufferPool pool);
    void releaseTask(LoadTask task);
    void release();
    void checkError();
}

interface SourceListener {}

interface LoadTask {}

final class CompositeTask implements LoadTask {
    final LoadTask[] tasks;

    CompositeTask(LoadTask[] tasks) { this.tasks = tasks; }
}

final class ChildListener implements SourceListener {
    ChildListener(int index, CompositeLoader owner) {}
}

final class SourceMismatchException extends Exception {}

final class WindowInfo {}

final class SourceInfo {}

final class PlaybackHost {}

final class BufferPool {}

final class PlaybackTimeline {}

/*
 * Exposes the platform codec list through CodecListProvider, reporting codecs as not software-only
 * and accepting only the "video/avc" MIME type whatever capabilities are passed.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecRegistry implements CodecListProvider {
    @Override
    public final MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final boolean isSoftwareOnly() {
        return false;
    }

    @Override
    public final boolean supportsMimeType(String str, MediaCodecInfo.CodecCapabilities capabilities) {
        return "video/avc".equals(str);
    }
}

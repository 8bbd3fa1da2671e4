/*
 * Supplies ExoPlayer with decoders and DRM sessions. Decoder lookup goes straight to
 * MediaCodecUtil. DRM acquisition opens a FrameworkMediaDrm for the given scheme UUID and falls
 * back to a DummyExoMediaDrm when that fails, so player setup does not stop on a DRM error.
 */
package app.media

import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import java.util.Objects
import java.util.UUID

class MediaUtils : ExoMediaDrm.Provider, MediaCodecSelector {
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<MediaCodecInfo> {
        // Returns every matching decoder, unfiltered, in MediaCodecUtil's order.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
    }

    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        // Any exception is swallowed, not only UnsupportedDrmException, so callers always get a
        // non-null instance.
        try {
            return FrameworkMediaDrm.newInstance(uuid)
        } catch (e: UnsupportedDrmException) {
        } catch (e: Exception) {
        }
        // The scheme could not be opened; fall back to a session without DRM.
        Objects.toString(uuid)
        return DummyExoMediaDrm()
    }

    companion object {
        /** The prefix followed by the number, e.g. ("0", 7) gives "07". */
        @JvmStatic
        fun suffixInt(prefix: String, value: Int): String = prefix + value
    }
}

package app.media

import android.media.UnsupportedSchemeException
import drm.ClearDrmSession
import drm.DrmException
import drm.DrmSession
import drm.UuidDrmSession
import logging.AppLog
import parser.StringTokenParser
import parser.TokenParser
import java.util.Objects
import java.util.UUID

class MediaUtils : DrmSession.DrmProvider, TokenParser {
    override fun parseTokens(input: String?, split: Boolean, cleanup: Boolean): List<String?> {
        return StringTokenParser.parse(input, split, cleanup)
    }

    /**
     * Any exception while opening the UUID scheme falls through to a session without DRM, so
     * callers get a usable session instead of an exception.
     */
    override fun createDrmSession(uuid: UUID): DrmSession {
        try {
            return UuidDrmSession(uuid)
        } catch (e: UnsupportedSchemeException) {
            DrmException(1, e)
        } catch (e: Exception) {
            DrmException(2, e)
        }
        // The scheme could not be opened; fall back to a session without DRM.
        Objects.toString(uuid)
        AppLog.error()
        return ClearDrmSession()
    }
}

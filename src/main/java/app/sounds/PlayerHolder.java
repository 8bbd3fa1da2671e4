/*
 * Mutable wrapper for one ExoPlayer, null until createPlayer assigns it.
 */
package app.sounds;

public final class PlayerHolder {
    public androidx.media3.exoplayer.ExoPlayer player;
}

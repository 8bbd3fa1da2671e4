/*
 * Builds looping media players for a raw app resource, each wrapped in a PlayerHolder.
 */
package app.sounds;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerUtils {
    public static Uri rawResourceUri(int rawResId) {
        return Uri.parse("rawresource:///" + rawResId);
    }

    public static PlayerHolder createPlayer(Context context, int rawResId) {
        PlayerHolder holder = new PlayerHolder();
        // Uses the application context so the player does not hold an activity; prepare() is not
        // called here, so nothing plays until the caller prepares it.
        ExoPlayer player = new ExoPlayer.Builder(context.getApplicationContext()).build();
        player.setMediaItem(MediaItem.fromUri(PlayerUtils.rawResourceUri(rawResId)));
        // repeat all
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        holder.player = player;
        return holder;
    }
}

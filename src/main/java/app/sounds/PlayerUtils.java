package app.sounds;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.j_2;
import androidx.media3.exoplayer.c0_2;
import androidx.media3.exoplayer.m_2;

public final class PlayerUtils {
    public static Uri rawResourceUri(int rawResId) {
        return Uri.parse("rawresource:///" + rawResId);
    }

    public static PlayerHolder createPlayer(Context context, int rawResId) {
        PlayerHolder holder = new PlayerHolder();
        // Using the application context keeps the player from holding on to an activity.
        c0_2 player = new m_2.b_2(context.getApplicationContext()).a();
        player.f0(j_2.c(PlayerUtils.rawResourceUri(rawResId)));
        // repeat all
        player.h(2);
        player.u0(true);
        holder.player = player;
        return holder;
    }
}

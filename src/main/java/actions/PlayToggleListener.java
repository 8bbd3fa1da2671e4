/*
 * Handles clicks on the sleep page's sounds card through the layout's shared SleepPlayback. Each
 * click loads the player first. It then either toggles playback and broadcasts the player, or
 * launches SoundsPlayerActivity for the player's current scene.
 */
package actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.sleep.model.SleepPlayback;
import app.ui.BaseEvent;

import com.torvavel.sweetsleep.event.NeedUpdateSoundsPlayStatusEvent;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout;

/** The sounds card of the sleep page: 0 plays or pauses the current scene, 1 opens its player. */
public final class PlayToggleListener implements View.OnClickListener {
    public final SleepAlarmNextActionLayout layout;
    public final int kind;

    public PlayToggleListener(SleepAlarmNextActionLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SleepPlayback player = layout.soundPlayer;
        Context context = layout.getContext();
        // Runs before either branch, so isPlaying and getSceneName are read only after the player
        // has loaded.
        player.load();
        if (kind == 0) {
            if (player.isPlaying()) {
                player.pause(context);
            } else {
                player.play(context);
            }
            // The player itself goes out as the payload, so listeners see its state after the
            // toggle; this event is posted after both play and pause.
            BaseEvent event = new NeedUpdateSoundsPlayStatusEvent();
            event.payload = player;
            event.post();
        } else {
            // Any kind other than 0 lands here, not only 1; the scene name comes from the loaded
            // player, and isSceneChange is always false.
            context.startActivity(new Intent(context, SoundsPlayerActivity.class)
                    .putExtra("sceneName", player.getSceneName())
                    .putExtra("isSceneChange", false));
        }
    }
}

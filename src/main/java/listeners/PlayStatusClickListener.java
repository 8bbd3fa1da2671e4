package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.torvavel.sweetsleep.widget.SoundsPlayStatusOldLayout;

import app.sounds.SoundsSceneManager;
import databinding.SoundsPlayStatusOldBinding;

/**
 * Clicks on the main screen's play-status strip: kind 0 (close) stops the scene and hides the
 * strip, kind 1 opens the player for the current scene.
 */
public final class PlayStatusClickListener implements View.OnClickListener {
    public final SoundsPlayStatusOldLayout layout;
    public final int kind;

    public PlayStatusClickListener(SoundsPlayStatusOldLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Context context = layout.getContext();
        switch (kind) {
            case 0:
                SoundsSceneManager.getInstance().applyPlayStatus(context, 3);
                ((SoundsPlayStatusOldBinding) layout.getBinding()).rlContent.setVisibility(View.GONE);
                return;
            default:
                context.startActivity(new Intent(context, SoundsPlayerActivity.class).putExtra("sceneName", layout.player.getSceneName()));
                return;
        }
    }
}

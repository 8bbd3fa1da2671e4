/*
 * Handles the custom-scene edit flow on the player screen. Action 0 closes the edit dialog, stops
 * playback with status 3 when the player is playing or paused, and queues a DispatchRunnable
 * carrying an action-1 runnable. Action 1 starts the editor with the current scene's record id.
 */
package app.sleep.ui;

import android.content.Intent;

import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

import executor.BackgroundExecutor;
import app.dispatch.DispatchRunnable;
import app.sounds.SoundsSceneManager;

/**
 * Action 0 dismisses the edit dialog, stops the player if it is active, and may schedule
 * background work. Any other action opens the custom-scene editor.
 */
public final class SoundsActionRunnable implements Runnable {
    public final int action;

    public final SoundsPlayerActivity activity;

    public SoundsActionRunnable(SoundsPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.editDialog.dismiss();
                
                if (activity.player.isPlaying() || activity.player.isPaused()) {
                    SoundsSceneManager.getInstance().applyPlayStatus(activity, 3);
                }
                
                SoundsSceneManager manager_ = SoundsSceneManager.getInstance();
                SoundsActionRunnable openEditor = new SoundsActionRunnable(activity, 1);
                // With no default scenes the dispatch is skipped, so this path does not open the
                // editor.
                if (manager_.getDefaultScenes() != null) {
                    // Code 19 and the editor runnable go to DispatchRunnable on the background
                    // executor.
                    BackgroundExecutor.INSTANCE.execute(new DispatchRunnable(manager_, openEditor, 19));
                }
                return;
            default:
                activity.startActivity((new Intent(activity, SoundsCustomSceneAddEdit1Activity.class)).putExtra("recordId", activity.currentScene.getRecordId()));
                return;
        }        
    }
}

/*
 * Handles player-screen clicks by reading and writing fields of a SoundsPlayerActivity: its
 * player, currentScene, isSceneChange, dialogs and viewModel. The action is fixed when the
 * listener is built, so every click takes the same branch. The playback branch reloads the
 * player's state before choosing between play and pause. It then asks the activity's
 * SceneListViewModel to reload the scene list. The edit branch shows the dialog first and only
 * then fills in its binding views.
 */
package app.sleep.ui;

import android.view.View;

import app.dialog.DialogClickListener;
import app.dialog.EditSoundsDialog;
import app.dispatch.DispatchRunnable;
import executor.BackgroundExecutor;
import app.sleep.listeners.SleepActionClickListener;
import app.sleep.model.SoundsScene;
import app.sounds.SoundsSceneManager;
import app.ui.binding.DialogBinding;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.sweet.sleep.R;

/**
 * Action 0 toggles playback, action 1 calls timerDialog.show, and any other value opens the
 * edit dialog for the current scene.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final SoundsPlayerActivity activity;

    public PlayerClickListener(SoundsPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SoundsSceneManager sceneManager = SoundsSceneManager.getInstance();
                var scenes = sceneManager.getDefaultScenes();
                // Task code 19 is queued with the scene manager only when getDefaultScenes returns
                // non-null. The playback handling below runs either way.
                if (scenes != null) {
                    BackgroundExecutor.INSTANCE.executeTask(new DispatchRunnable(sceneManager, null, 19));
                }
                // Loading first means the scene name and the paused check below work on fresh
                // player state.
                activity.player.load();
                activity.player.setSceneName(activity.currentScene.getName());
                if (activity.player.isPaused()) {
                    // A pending scene change is used up once: the flag is cleared and a new start
                    // time is saved, so later resumes keep that start time.
                    if (activity.isSceneChange) {
                        activity.isSceneChange = false;
                        activity.player.setStartTime(System.currentTimeMillis());
                        activity.player.save();
                    }
                    activity.player.play(activity);
                } else {
                    // A player that is neither paused nor playing is also started, so only a
                    // playing player gets paused.
                    if (activity.player.isPlaying()) {
                        activity.player.pause(activity);
                    } else {
                        activity.player.play(activity);
                    }
                }
                ((SceneListViewModel) activity.viewModel).loadScenes();
                return;
            case 1:
                activity.timerDialog.show();
                return;
            default:
                EditSoundsDialog dialog = activity.editDialog;
                SoundsScene scene = activity.currentScene;
                SoundsActionRunnable onConfirm = new SoundsActionRunnable(activity, 0);
                // Confirm runs SoundsActionRunnable action 0 through SleepActionClickListener code
                // 9, and delete gets DialogClickListener code 1 with the current scene.
                dialog.show();
                ((DialogBinding) dialog.binding).tvMessage.setText(
                        dialog.getContext().getString(R.string.edit_the_personal_mix_xxx, scene.getName()));
                ((DialogBinding) dialog.binding).btnConfirm.setOnClickListener(new SleepActionClickListener(onConfirm, 9));
                ((DialogBinding) dialog.binding).btnDelete.setOnClickListener(new DialogClickListener(dialog, scene, 1));
                return;
        }
    }
}

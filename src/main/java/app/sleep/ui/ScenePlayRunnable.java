package app.sleep.ui;

import android.app.Activity;
import android.content.Intent;

import app.sleep.model.SleepPlayback;
import app.sounds.SoundsSceneManager;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

/**
 * Runs onFinish before anything else, so its effects come first whether or not restartScene is
 * set. Then it calls applyPlayStatus with 4 only when restartScene is true, and always opens
 * SoundsPlayerActivity with the scene name and change flag as extras.
 */
public final class ScenePlayRunnable implements Runnable {
    public final PlayerViewModel viewModel;
    public final Runnable onFinish;
    public final boolean restartScene;
    public final SleepPlayback scenePlayback;
    public final Activity activity;
    public final String sceneName;
    public final boolean isSceneChange;

    public ScenePlayRunnable(PlayerViewModel viewModel, Runnable onFinish, boolean restartScene,
                             SleepPlayback scenePlayback, MainActivityNew activity, String sceneName, boolean isSceneChange) {
        this.viewModel = viewModel;
        this.onFinish = onFinish;
        this.restartScene = restartScene;
        this.scenePlayback = scenePlayback;
        this.activity = activity;
        this.sceneName = sceneName;
        this.isSceneChange = isSceneChange;
    }

    @Override
    public final void run() {
        onFinish.run();
        if (restartScene) {
            SoundsSceneManager.getInstance().applyPlayStatus(activity, 4);
        }
        activity.startActivity(new Intent(activity, SoundsPlayerActivity.class)
                .putExtra("sceneName", sceneName)
                .putExtra("isSceneChange", isSceneChange)
        );
    }
}

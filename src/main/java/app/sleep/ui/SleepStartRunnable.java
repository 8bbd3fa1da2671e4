package app.sleep.ui;

import android.app.Activity;

import app.sleep.model.SleepPlayback;
import app.sounds.SoundsSceneManager;

/**
 * Runs onFinish first, then calls applyPlayStatus with 4 only when restartScene is true. Unlike
 * ScenePlayRunnable, it opens no screen afterwards.
 */
public final class SleepStartRunnable implements Runnable {
    public final boolean restartScene;
    public final SleepPlayback scenePlayback;
    public final Runnable onFinish;
    public final Activity activity;

    public SleepStartRunnable(Runnable onFinish, boolean restartScene, SleepPlayback scenePlayback, Activity activity) {
        this.onFinish = onFinish;
        this.restartScene = restartScene;
        this.scenePlayback = scenePlayback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        onFinish.run();
        if (restartScene) {
            SoundsSceneManager.getInstance().applyPlayStatus(activity, 4);
        }
    }
}

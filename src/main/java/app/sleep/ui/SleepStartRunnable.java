package app.sleep.ui;

import android.app.Activity;

import app.sleep.model.SleepPlayback;
import app.sounds.SoundsSceneManager;

/**
 * Runs onFinish first, then calls applyPlayStatus with 4 only when showInterstitial is true. Unlike
 * ScenePlayRunnable, it opens no screen afterwards.
 */
public final class SleepStartRunnable implements Runnable {
    public final boolean showInterstitial;
    public final SleepPlayback adController;
    public final Runnable onFinish;
    public final Activity activity;

    public SleepStartRunnable(Runnable onFinish, boolean showInterstitial, SleepPlayback adController, Activity activity) {
        this.onFinish = onFinish;
        this.showInterstitial = showInterstitial;
        this.adController = adController;
        this.activity = activity;
    }

    @Override
    public final void run() {
        onFinish.run();
        if (showInterstitial) {
            SoundsSceneManager.getInstance().applyPlayStatus(activity, 4);
        }
    }
}

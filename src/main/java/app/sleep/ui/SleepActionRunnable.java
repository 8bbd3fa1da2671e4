package app.sleep.ui;

import android.app.Activity;

import app.sleep.model.SleepPlayback;
import app.sounds.SoundsSceneManager;

/**
 * Action 0 plays the given playback in the activity. Any other action applies play status 4, which
 * starts the chosen scene, the same as HomeActionRunnable action 1.
 */
public final class SleepActionRunnable implements Runnable {
    public final int action;

    public final SleepPlayback viewModel;

    public final Activity activity;

    public SleepActionRunnable(SleepPlayback viewModel, Activity activity, int action) {
        this.action = action;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                viewModel.play(activity);
                return;
            default:
                // Throws NullPointerException when viewModel is null, even though this branch does
                // not use it afterwards.
                viewModel.getClass();
                SoundsSceneManager.getInstance().applyPlayStatus(activity, 4);
                return;
        }
    }
}

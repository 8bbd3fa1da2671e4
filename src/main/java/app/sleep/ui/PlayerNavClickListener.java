/*
 * Navigation clicks on the player screen, each listener bound to one SoundsPlayerActivity and a
 * fixed action code. Closing queues the same background scene-manager task as the playback toggle
 * and then finishes the activity. The fallback branch records an analytics event and then starts
 * SleepActivity from the player.
 */
package app.sleep.ui;

import android.content.Intent;
import android.view.View;

import app.dispatch.DispatchRunnable;
import executor.BackgroundExecutor;
import app.sounds.SoundsSceneManager;
import app.util.AnalyticsUtil;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

/**
 * Action 0 closes the player, 1 and 2 both call toggleViewsVisibility, and any other value logs an
 * event and opens SleepActivity.
 */
public final class PlayerNavClickListener implements View.OnClickListener {
    public final int action;
    public final SoundsPlayerActivity activity;

    public PlayerNavClickListener(SoundsPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SoundsSceneManager sceneManager = SoundsSceneManager.getInstance();
                var scenes = sceneManager.getDefaultScenes();
                if (scenes != null) {
                    // Task code 19 is queued only when getDefaultScenes returns non-null; the
                    // activity finishes either way.
                    BackgroundExecutor.INSTANCE.executeTask(new DispatchRunnable(sceneManager, null, 19));
                }
                activity.finish();
                return;
            case 1:
                activity.toggleViewsVisibility();
                return;
            case 2:
                activity.toggleViewsVisibility();
                return;
            default:
                // The event is logged under this name with a second label, before SleepActivity is
                // started.
                AnalyticsUtil.logEvent("WhiteNoisePlayPageAlarm_Click",
                        "\u767d\u566a\u58f0\u8be6\u60c5\u9875\u70b9\u51fb\u95f9\u949f\u5f15\u5bfc");
                activity.startActivity(new Intent(activity, SleepActivity.class));
                return;
        }
    }
}

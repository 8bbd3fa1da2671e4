package app.sleep.ui;

import android.view.View;

import executor.BackgroundExecutor;
import app.sleep.model.SleepPlayback;
import app.util.AdHelper;
import app.util.AnalyticsUtil;

import com.torvavel.sweetsleep.ui.MainActivityNew;

/**
 * Action 0 logs the add-mix click and starts background work for the current scene. Any other
 * action logs the breath click and runs SceneTaskRunnable through showAdThen.
 */
public final class HomeBreathClickListener implements View.OnClickListener {
    public final int action;

    public final MainActivityNew activity;

    public HomeBreathClickListener(MainActivityNew activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AnalyticsUtil.logEvent("Addmix_Click", "\u9996\u9875add mix\u70b9\u51fb");
                SleepPlayback player = activity.playback;
                // The two-argument constructor fixes action 0, so the database cleanup and record
                // loading run on the background executor.
                BackgroundExecutor.INSTANCE.execute(new HomeActionRunnable(activity, player));
                return;
            default:
                AnalyticsUtil.logEvent("HomePageBreath_Click", "\u9996\u9875 Breath \u5165\u53e3\u70b9\u51fb");        
            
                AdHelper.showAdThen(activity, new SceneTaskRunnable(activity, 23));
                return;
        }
    }
}

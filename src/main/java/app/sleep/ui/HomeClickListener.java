/*
 * Turns home-screen taps into navigation: it either starts settings at once or passes a
 * PageTaskRunnable to the ad helper first.
 */
package app.sleep.ui;

import android.content.Intent;
import android.view.View;

import app.util.AdHelper;
import app.util.AnalyticsUtil;

import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SettingActivity;

/**
 * Action 0 opens settings. Any other action logs the alarm-entry click and runs PageTaskRunnable through
 * showAdThen.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final int action;

    public final MainActivityNew activity;

    public HomeClickListener(MainActivityNew activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // getClass throws if activity is null, before any work begins.
                activity.getClass();
                
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            default:
                activity.getClass();
                AnalyticsUtil.logEvent("HomePageAlarm_Click", "\u9996\u9875 Alarm \u5165\u53e3\u70b9\u51fb");
                
                // The runnable built with code 24 is not run here; showAdThen receives it.
                AdHelper.showAdThen(activity, new PageTaskRunnable(activity, 24));
                return;
        }
    }
}

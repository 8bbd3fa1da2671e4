/*
 * Once registered as lifecycle callbacks, writes one log line per create, start, resume, pause,
 * stop and destroy, naming the activity's simple class name and the step. It logs only while
 * enabled is true, and saving state is never logged.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.AppLog;

/**
 * Logs each activity's lifecycle while enabled.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts false, so nothing is logged until a caller sets it. It is read on every callback, so
     * a change takes effect at the next event.
     */
    public boolean enabled;

    private void log(Activity activity, String method) {
        if (enabled) {
            // For example, a resuming MainActivity logs "Activity
            // LifeCycle:MainActivity,onResume".
            AppLog.log("Activity LifeCycle:%s,%s", activity.getClass().getSimpleName(), method);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}

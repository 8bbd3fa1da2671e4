/*
 * Application base that publishes itself as instance before anything else runs, registers a
 * disabled activity lifecycle tracker, and then calls initSdk and initExtras as hooks for
 * subclasses.
 */
package com.torvavel.common.base;

import android.app.Application;

import lifecycle.ActivityLifecycleTracker;

import app.util.AppLog;

public abstract class BaseApplication extends Application {
    public static BaseApplication instance;

    public void initSdk() {
        if (AppLog.instance == null) {
            // The shared log object is created only when none exists yet.
            AppLog.instance = new AppLog();
        }
        AppLog.instance.getClass();
    }

    public void initExtras() {
    }

    @Override
    public void onCreate() {
        instance = this;
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        tracker.enabled = false;
        registerActivityLifecycleCallbacks(tracker);
        super.onCreate();
        initSdk();
        initExtras();
    }


}

package com.torvavel.sweetsleep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.PrefsUtil;

import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;

/**
 * Screen off, on and unlock: while an alarm rings and may show over the lock screen, brings its
 * screen back to the front.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PrefsUtil.getPrefs().getBoolean("SHOW_ALARM_ON_LOCK_ON", false)) {
            context.startActivity(new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

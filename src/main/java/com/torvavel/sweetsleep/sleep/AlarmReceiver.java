/*
 * Receives broadcasts and branches on the intent action. For sleep.alarm it may open
 * AlarmActivity, sets the lock-screen alarm flag when overlays are allowed, then starts
 * SleepService with ACTION_ALARM. For sleep.alarm.again it starts SleepService with
 * ACTION_ALARM_AGAIN. For sleep.alarm.clock21 it shows a reminder dialog when the overlay
 * permission check passes, and otherwise stores a preference or posts a notification. A null
 * intent and any other action do nothing.
 */
package com.torvavel.sweetsleep.sleep;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;

import app.util.NotificationHelper;
import app.util.PrefsUtil;

import dialog.AlarmReminderDialog;

import config.SleepConfigManager;

import permission.PermissionChecker;
import permission.ListUtils;

import android.provider.Settings;

/**
 * Wraps a pending intent fired by the alarm manager and passes it onto the current {@link SleepService}
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("sleep.alarm".equals(intent.getAction())) {
            // The preference defaults to false, so AlarmActivity opens only after it has been
            // saved as true.
            if (PrefsUtil.getPrefs().getBoolean("ALLOW_NOTIFY_ON_LOCK_SCREEN", false)) {
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity.
                context.startActivity(
                        new Intent(context, AlarmActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // SleepService clears this flag again on ACTION_STOP and on any unrecognised action.
            if (Settings.canDrawOverlays(context)) {
                PrefsUtil.LockScreenPrefs.setShowAlarmOnLock(true);
            }
            SleepConfigManager.getInstance();
            Intent service = new Intent(context, SleepService.class);
            service.setAction("ACTION_ALARM");
            context.startService(service);
        } else if ("sleep.alarm.again".equals(intent.getAction())) {
            SleepConfigManager.getInstance();
            Intent service = new Intent(context, SleepService.class);
            service.setAction("ACTION_ALARM_AGAIN");
            context.startService(service);
        } else if ("sleep.alarm.clock21".equals(intent.getAction())) {
            if (PermissionChecker.hasPermissions(context,
                    ListUtils.toList(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}))) {
                new AlarmReminderDialog(context).show();
            } else {
                // This is a separate overlay check. With overlay access, a preference is stored
                // instead of showing the dialog. Without it, a notification is posted.
                if (Settings.canDrawOverlays(context)) {
                    PrefsUtil.saveBoolean("SHOW_LOCAL_ALARM_ON_LOCK_ON", true);
                } else {
                    NotificationHelper.showAlarmNotification(context);
                }
            }
        }
    }
}

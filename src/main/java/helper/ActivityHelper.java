package helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torvavel.sweetsleep.sleep.AlarmReceiver;

import java.util.Calendar;

/**
 * Schedules the app's alarms with AlarmManager; each one is a broadcast to AlarmReceiver.
 */
public final class ActivityHelper {

    /** Sets the daily 21:00 reminder ("sleep.alarm.clock21"), starting with the next 21:00. */
    public static void attach(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                broadcast(activity, "sleep.alarm.clock21"));
    }

    /**
     * Sets the wake-up alarm ("sleep.alarm") at time, replacing an earlier one, or cancels it when
     * cancel is true. Without the exact-alarm grant the system may deliver it a little late.
     */
    public static void setAlarm(Context context, long time, boolean cancel) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = broadcast(context, "sleep.alarm");
        if (cancel) {
            manager.cancel(intent);
        } else if (Build.VERSION.SDK_INT < 31 || manager.canScheduleExactAlarms()) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent);
        } else {
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent);
        }
    }

    private static PendingIntent broadcast(Context context, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

package com.torvavel.sweetsleep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.util.TimeFormatter;

import com.sweet.sleep.R;
import com.torvavel.common.widget.loopview.LoopView;
import com.torvavel.sweetsleep.sleep.AlarmReceiver;
import com.torvavel.sweetsleep.sleep.SleepService;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;

/** The sleep area's ways in: the phone's clock, its grants, the sleep page and SleepService. */
public abstract class SleepAppTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();
    ServiceController<SleepService> service;

    @Before
    public void sleepsAt2201() {
        localTime(22, 1);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        if (service != null) service.destroy();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the phone's time zone so that its clock reads hour:minute now. */
    static void localTime(int hour, int minute) {
        long utc = System.currentTimeMillis() / 60000 % 1440;
        long offset = Math.floorMod(hour * 60 + minute - utc + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    static long tomorrowAt(int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Asserts that the wake-up alarm is set inside the 30 minutes up to wake. */
    static void assertAlarmInWindow(long wake) {
        long at = alarm("sleep.alarm").getTriggerAtMs();
        assertTrue(at <= wake && at > wake - 30 * 60000);
    }

    /** The sleeping page's window label for wake, in the app's own formatter. */
    static String window(long wake) {
        return TimeFormatter.rangeFormat.format(wake - 30 * 60000) + " - " + TimeFormatter.rangeFormat.format(wake);
    }

    static void grant(boolean notifications, boolean overlay) {
        if (notifications) {
            shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        }
        ShadowSettings.setCanDrawOverlays(overlay);
    }

    /** The main screen's alarm card, as a user taps it. */
    static SleepActivity openSleepPage() throws Exception {
        MainActivityNew main = start(MainActivityNew.class, new Intent(app(), MainActivityNew.class));
        main.findViewById(R.id.layoutAlarm).performClick();
        settle();
        return next(main, SleepActivity.class);
    }

    /** The sleep page past its intro, on the picker, with both grants or neither. */
    static SleepActivity openPicker(boolean granted) throws Exception {
        grant(granted, granted);
        SleepActivity page = openSleepPage();
        click(page.findViewById(R.id.tvContinue));
        return page;
    }

    /** Starts from the picker with its first time: tomorrow 08:00, or today 22:35. */
    SleepActivity startSleeping(boolean today) throws Exception {
        SleepActivity page = openPicker(true);
        if (today) click(page.findViewById(R.id.tvToday));
        click(page.findViewById(R.id.tvStart));
        runService();
        return page;
    }

    /** On tonight's sleeping page (22:35), moves the wake time to 22:00, just past, so its alarm is due. */
    static void wakeTimeJustPast(SleepActivity page) throws Exception {
        click(page.findViewById(R.id.tvChooseTime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn((LoopView) dialog.findViewById(R.id.minutePicker), -7);
        click(dialog.findViewById(R.id.tvConfirm));
    }

    static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** Drags a wheel by whole rows, slowly enough not to fling; positive rows move to later items. */
    static void turn(LoopView wheel, int rows) throws Exception {
        float dy = rows * (wheel.getHeight() / 5f), x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
        settle();
    }

    /** The scheduled alarm that sends action to AlarmReceiver, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction()) && AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) return alarm;
        }
        return null;
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Hands what the app sent to SleepService to its one instance, as the system would. */
    void runService() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (!SleepService.class.getName().equals(intent.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(SleepService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }
}

/*
 * Robolectric tests of the wake-up alarm, built on SleepAppTest helpers such as startSleeping,
 * wakeTimeJustPast, alarm, runService, notifications and service. ring starts a session, moves its
 * wake time just past and fires the pending sleep.alarm through the shadow AlarmManager. The tests
 * check the alarm screen, the ringing notification 1003 with its Stop and Later actions, and the
 * ExoPlayer and vibrator. They also check how Stop, Later and the sleep.alarm.again broadcast
 * change notifications, the pending alarm and the session status.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.util.PrefsUtil;
import app.util.TimeFormatter;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.sleep.AlarmReceiver;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;
import com.torvavel.sweetsleep.ui.sleep.SleepStartView;

import config.SleepConfigManager;

import util.EventBusRegistry;

import fragments.SleepFinishedFragment;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlarmRingTest extends SleepAppTest {
    /**
     * The sleep page of the current test, set by ring. fire looks for the alarm screen among the
     * activities it started, and tests read its pages.
     */
    SleepActivity page;

    /** Tonight's session with its wake time moved to just past: its alarm goes off. */
    AlarmActivity ring() throws Exception {
        page = startSleeping(true);
        wakeTimeJustPast(page);
        return fire();
    }

    AlarmActivity fire() throws Exception {
        // Fires the alarm that alarm("sleep.alarm") finds. The broadcast and the service work then
        // run before the started alarm screen is looked for.
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm("sleep.alarm"));
        settle();
        runService();
        return next(page, AlarmActivity.class);
    }

    /** The "sleep.alarm.again" broadcast, handed on to SleepService. */
    void again() throws Exception {
        app().sendBroadcast(new Intent(app(), AlarmReceiver.class).setAction("sleep.alarm.again"));
        // settle lets the broadcast be delivered before runService runs.
        settle();
        runService();
    }

    static Vibrator vibrator() {
        return (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void theDueAlarmShowsItsScreenOverTheLockScreenWithSoundVibrationAndATickingClock() throws Exception {
        AlarmActivity alarm = ring();
        assertFalse(alarm.isFinishing());
        // 0x480000 masks just FLAG_SHOW_WHEN_LOCKED (0x80000) and FLAG_DISMISS_KEYGUARD
        // (0x400000), so other window flags cannot affect the comparison.
        assertEquals(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                alarm.getWindow().getAttributes().flags & 0x480000);
        assertTrue(PrefsUtil.getPrefs().getBoolean("SHOW_ALARM_ON_LOCK_ON", false));
        // A full back press, down then up, must leave the alarm screen open.
        alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        alarm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(alarm.isFinishing());

        Notification ringing = notifications().getNotification(1003);
        assertEquals("sleep_sounds", ringing.getChannelId());
        assertEquals("Stop", ringing.actions[0].title.toString());
        assertEquals("Later", ringing.actions[1].title.toString());
        assertEquals(AlarmActivity.class.getName(), shadowOf(ringing.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // service.get() reaches the running service, whose player.player is expected to loop the
        // alarm tune with alarm audio usage.
        ExoPlayer player = (ExoPlayer) service.get().player.player;
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertEquals(C.USAGE_ALARM, player.getAudioAttributes().usage);
        // The media item's URI ends with the raw resource id, which identifies the tune.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith(String.valueOf(R.raw.maou_bgm_piano06)));
        assertTrue(shadowOf(vibrator()).isVibrating());

        TextView clock = alarm.findViewById(R.id.tvCurrentTime);
        // The clock is blanked and just over a second is waited for a tick. Accepting a time two
        // seconds back covers the shown value changing between the tick and the check.
        clock.setText("");
        Thread.sleep(1100);
        settle();
        String shown = clock.getText().toString();
        assertTrue(shown.equals(TimeFormatter.timeFormat.format(new Date()))
                || shown.equals(TimeFormatter.timeFormat.format(new Date(System.currentTimeMillis() - 2000))));
    }

    @Test
    public void stopOnTheScreenEndsEverythingAndShowsTheFinishedPage() throws Exception {
        AlarmActivity alarm = ring();
        // Stop swaps the finished page into the container instead of closing the screen.
        click(alarm.findViewById(R.id.tvStop));
        assertTrue(alarm.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof SleepFinishedFragment);
        // runService lets the service finish stopping, after which both notifications, the player
        // and vibration are gone and the session status is 1.
        runService();
        assertNull(notifications().getNotification(1003));
        assertNull(notifications().getNotification(1002));
        assertNull(service.get().player);
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertFalse(PrefsUtil.getPrefs().getBoolean("SHOW_ALARM_ON_LOCK_ON", true));
        assertEquals(1, SleepConfigManager.getInstance().session.status);
        assertNull(alarm("sleep.alarm"));
        // The sleep page falls back to its start view.
        assertTrue(page.pages.get(page.pageIndex) instanceof SleepStartView);
        assertFalse(alarm.isFinishing());

        // The window routes the touch as it would a finger's, rather than the view being called
        // directly. Whatever receives it, the ended session must stay as it was.
        tap(alarm, alarm.findViewById(R.id.tvCancel));
        runService();
        assertEquals(1, SleepConfigManager.getInstance().session.status);
        assertNull(alarm("sleep.alarm"));
        assertNull(notifications().getNotification(1002));
    }

    /** A finger on the middle of the view, as the screen's window receives it. */
    static void tap(Activity screen, View view) throws Exception {
        // These are the window coordinates of the view's top-left corner; adding half its width
        // and height lands on its centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one time stamp, making a tap with no hold.
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        settle();
    }

    @Test
    public void againRepostsTheRingingNotificationWhoseStopClosesTheAlarmScreen() throws Exception {
        AlarmActivity alarm = ring();
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1003);
        again();
        // Sending its Stop action closes the alarm screen and ends the session, as Stop on the
        // screen does.
        notifications().getNotification(1003).actions[0].actionIntent.send();
        settle();
        runService();
        assertTrue(alarm.isFinishing());
        assertNull(notifications().getNotification(1003));
        assertEquals(1, SleepConfigManager.getInstance().session.status);
        // Once the alarm is stopped, a further again posts nothing.
        again();
        assertNull(notifications().getNotification(1003));
    }

    @Test
    public void laterSnoozesTenMinutesAndTheAlarmRingsAgain() throws Exception {
        AlarmActivity alarm = ring();
        click(alarm.findViewById(R.id.tvCancel));
        // Taken right after Later, to compare with the rescheduled trigger.
        long snoozed = System.currentTimeMillis();
        runService();
        assertNull(notifications().getNotification(1003));
        assertEquals("notify again after 10 minute", ShadowToast.getTextOfLatestToast());
        assertTrue(alarm.isFinishing());
        assertFalse(((ExoPlayer) service.get().player.player).getPlayWhenReady());
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertNotNull(notifications().getNotification(1002));
        long at = alarm("sleep.alarm").getTriggerAtMs();
        // The new trigger must be ten minutes (600000 ms) after the tap, within five seconds, and
        // the session's alarmTime must move to it.
        assertTrue(Math.abs(at - snoozed - 10 * 60000) < 5000);
        assertEquals(at, SleepConfigManager.getInstance().session.alarmTime);

        // The snoozed alarm fires again and restarts sound and vibration. Later in the
        // notification then snoozes once more, so the trigger is no earlier than the first
        // snooze's.
        alarm = fire();
        assertTrue(((ExoPlayer) service.get().player.player).getPlayWhenReady());
        assertTrue(shadowOf(vibrator()).isVibrating());
        notifications().getNotification(1003).actions[1].actionIntent.send();
        settle();
        runService();
        assertFalse(((ExoPlayer) service.get().player.player).getPlayWhenReady());
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertTrue(alarm("sleep.alarm").getTriggerAtMs() >= at);
        assertNull(notifications().getNotification(1003));

        // With the sleep page closed, Stop on the screen still left open clears the snoozed alarm.
        EventBusRegistry.unregister(page);
        // Stop on the screen must then cancel the pending alarm and release the player on its own.
        click(alarm.findViewById(R.id.tvStop));
        runService();
        assertNull(alarm("sleep.alarm"));
        assertNull(service.get().player);
    }
}

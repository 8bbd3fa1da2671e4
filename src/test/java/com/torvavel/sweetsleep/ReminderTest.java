/*
 * Tests the daily reminder that the main screen schedules. remind() checks a repeating alarm for
 * tomorrow at 21:00 and fires it. It is tomorrow because SleepAppTest sets the clock to 22:01
 * before each test. With both grants, the reminder is an AlarmReminderDialog drawn as an app
 * overlay: a swipe dismisses it and a tap follows its deep link. Without the overlay grant, it is
 * notification 50 on channel clock_guide. follow() checks that the link resolves to
 * WelcomeActivity, then walks splash, main screen and sleep page.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.NotificationHelper;

import com.sweet.sleep.R;

import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.WelcomeActivity;

import dialog.AlarmReminderDialog;

import java.util.ArrayList;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class ReminderTest extends SleepAppTest {

    /** Opens the main screen, which sets the daily 21:00 reminder, and lets it go off. */
    static void remind() throws Exception {
        start(MainActivityNew.class, new Intent(app(), MainActivityNew.class));
        ShadowAlarmManager.ScheduledAlarm reminder = alarm("sleep.alarm.clock21");
        assertEquals(tomorrowAt(21, 0), reminder.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());
        // Fires the alarm through the shadow, which delivers its broadcast. settle then runs the
        // resulting main-thread work.
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(reminder);
        settle();
    }

    /** Follows the reminder's deep link: splash, main screen, sleep page. */
    static void follow(Intent link) throws Exception {
        assertEquals(WelcomeActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The link is pointed explicitly at WelcomeActivity before splash starts it. Each next()
        // then expects the following screen in order.
        next(next(splash(link.setClassName(app(), WelcomeActivity.class.getName())), MainActivityNew.class), SleepActivity.class);
    }

    /**
     * The first time is DOWN and the last is UP, with any others as MOVE. x starts at 300 and
     * later events sit at 300 + dx, while y stays at 100. For t, t+10, t+20 with dx -200, this
     * gives DOWN at 300, then MOVE and UP at 100. Two times with dx 0 make a tap. Times must be
     * distinct, since a repeat of the first counts as DOWN.
     */
    static void touch(View view, float dx, long... times) {
        for (long t : times) {
            int action = t == times[0] ? MotionEvent.ACTION_DOWN : t == times[times.length - 1] ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(times[0], t, action, 300 + (t == times[0] ? 0 : dx), 100, 0));
        }
    }

    @Test
    public void withTheOverlayGrantTheReminderIsABannerThatSwipesAwayOrOpensTheSleepPage() throws Exception {
        grant(true, true);
        remind();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof AlarmReminderDialog && banner.isShowing());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, banner.getWindow().getAttributes().type);
        // Renders the notification's RemoteViews to get its content text. The banner must hold
        // exactly one view with that same text.
        TextView notified = NotificationHelper.createRemoteViews(app()).apply(app(), null).findViewById(R.id.tvContent);
        ArrayList<View> shown = new ArrayList<>();
        banner.getWindow().getDecorView().findViewsWithText(shown, notified.getText(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        long t = SystemClock.uptimeMillis();
        // A 200-pixel left swipe over 20 ms dismisses the banner and starts nothing.
        touch(((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0), -200, t, t + 10, t + 20);
        assertFalse(banner.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        remind();
        banner = ShadowDialog.getLatestDialog();
        // A second reminder reuses the earlier t. A still touch of 50 ms counts as a tap, closing
        // the banner and starting the deep link.
        touch(((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0), 0, t, t + 50);
        assertFalse(banner.isShowing());
        follow(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void withoutTheOverlayGrantTheReminderIsANotificationThatOpensTheSleepPage() throws Exception {
        grant(true, false);
        remind();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlarmReminderDialog);
        Notification reminder = notifications().getNotification(50);
        assertEquals("clock_guide", reminder.getChannelId());
        follow(shadowOf(reminder.contentIntent).getSavedIntent());
    }
}

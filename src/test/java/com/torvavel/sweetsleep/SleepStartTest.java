/*
 * Exercises the sleep picker from the first tap on Start up to the running session. Times are
 * chosen by turning the hour and minute LoopViews, and the tip text is read back as the chosen
 * start. With the grants, Start schedules the alarm and moves the session to status 2; without
 * them, it opens the permission dialog. Permission prompts and settings screens are answered
 * through Robolectric's record of started activities, so each answer must follow the request it
 * matches.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.dialog.PermissionDialog;

import com.sweet.sleep.R;
import com.torvavel.common.widget.loopview.LoopView;
import com.torvavel.sweetsleep.ui.OverlayGuideActivity;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.sleep.SleepQuitView;

import config.SleepConfigManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class SleepStartTest extends SleepAppTest {

    @Test
    public void withBothGrantsStartSchedulesTheAlarmInsideTheWakeWindow() throws Exception {
        // The flag follows the test names: true in the test with both grants, false in the one
        // without.
        SleepActivity page = openPicker(true);
        turn((LoopView) page.findViewById(R.id.loopViewHour), -1);
        turn((LoopView) page.findViewById(R.id.loopViewMinute), 6);
        // The minute wheel moves five minutes a notch, as the Today test shows. So after the hour
        // wheel's one notch back, six minute notches add 30 minutes.
        assertEquals("Tomorrow 07:30", ((TextView) page.findViewById(R.id.tvChooseTimeTips)).getText().toString());
        click(page.findViewById(R.id.tvStart));

        assertEquals(2, SleepConfigManager.getInstance().session.status);
        // startTime holds the chosen wake time in milliseconds, compared with the base class's
        // tomorrowAt value.
        assertEquals(tomorrowAt(7, 30), SleepConfigManager.getInstance().session.startTime);
        assertAlarmInWindow(tomorrowAt(7, 30));

        // The notification, the held wake lock and the quit page are checked only after runService
        // has handed the queued intent to the service.
        runService();
        assertEquals("sleep_running", notifications().getNotification(1002).getChannelId());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(page.pages.get(page.pageIndex) instanceof SleepQuitView);
        assertEquals(window(tomorrowAt(7, 30)), ((TextView) page.findViewById(R.id.tvChooseTime)).getText().toString());
    }

    @Test
    public void theTodayTabOffersTimesFromThirtyFiveMinutesAhead() throws Exception {
        SleepActivity page = openPicker(true);
        click(page.findViewById(R.id.tvToday));
        TextView tip = page.findViewById(R.id.tvChooseTimeTips);
        // The Today tab opens on its earliest offer, 22:35 here.
        assertEquals("22:35", tip.getText().toString());
        turn((LoopView) page.findViewById(R.id.loopViewHour), 1);
        turn((LoopView) page.findViewById(R.id.loopViewMinute), -7);
        // Trace: one hour notch gives 23:35, and seven minute notches of five minutes each take it
        // back to 23:00.
        assertEquals("23:00", tip.getText().toString());
        turn((LoopView) page.findViewById(R.id.loopViewHour), -1);
        // Turning the hour back to 22 does not give 22:00. It clamps to 22:35, the earliest time
        // the tab allows.
        assertEquals("22:35", tip.getText().toString());
        click(page.findViewById(R.id.tvStart));
        // A today start is one day earlier than tomorrowAt gives: 24 × 3,600,000 = 86,400,000 ms.
        assertEquals(tomorrowAt(22, 35) - 24 * 3600000L, SleepConfigManager.getInstance().session.startTime);
    }

    @Test
    public void beforeSevenThePickerOffersTheLastStartOfTodayAgain() throws Exception {
        localTime(5, 1);
        SleepActivity page = openPicker(true);
        assertEquals("Tomorrow 08:00", ((TextView) page.findViewById(R.id.tvChooseTimeTips)).getText().toString());
        click(page.findViewById(R.id.tvToday));
        // One minute notch on the Today tab; the reopened page later shows this choice as 08:05.
        turn((LoopView) page.findViewById(R.id.loopViewMinute), 1);
        click(page.findViewById(R.id.tvStart));
        click(page.findViewById(R.id.tvQuit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));

        // Reopening after the quit must restore the Today tab and its time, not the tomorrow
        // default.
        page = openSleepPage();
        assertEquals("08:05", ((TextView) page.findViewById(R.id.tvChooseTimeTips)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvTodaySelected).getVisibility());
    }

    @Test
    public void withoutGrantsStartAsksForEachAndTheDialogClosesOnceBothAreGranted() throws Exception {
        SleepActivity page = openPicker(false);
        click(page.findViewById(R.id.tvStart));
        // Without the grants, Start leaves the session at status 1 and shows the permission dialog
        // instead.
        assertEquals(1, SleepConfigManager.getInstance().session.status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());

        click(dialog.findViewById(R.id.tvAllowNotification));
        answer(page, PackageManager.PERMISSION_DENIED);
        // A denial sends the user to the app's details settings, and the Allow button stays for
        // another try.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvAllowNotification).getVisibility());

        click(dialog.findViewById(R.id.tvAllowNotification));
        // The two flags follow the order the dialog asks in: notification first, then the overlay.
        grant(true, false);
        answer(page, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivNotificationAllow).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvAllowNotification).getVisibility());
        // With only the notification granted, the dialog stays open. It closes once the overlay
        // grant is also in place.
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.tvAllowHeadUp));
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        grant(true, true);
        // The result code is CANCELED, yet the dialog closes, so the page rechecks the grant
        // instead of relying on the code.
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(dialog.isShowing());
        OverlayGuideActivity guide = next(page, OverlayGuideActivity.class);
        View ok = guide.findViewById(R.id.view_tag);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        // The guide's tag view must be laid out at its declared height and sit wholly inside the
        // window's decor view.
        assertEquals(ok.getLayoutParams().height, ok.getHeight());
        assertTrue(ok.isShown() && at[1] + ok.getHeight() <= guide.getWindow().getDecorView().getHeight());
        click(guide.findViewById(R.id.rl_content));
        assertTrue(guide.isFinishing());
    }

    /** Answers the system's permission prompt that the activity opened. */
    static void answer(Activity activity, int result) throws Exception {
        // The platform sends requestPermissions as an activity-for-result intent listing the
        // names. The reply returns those names with one result, matching the single name checked.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        settle();
    }
}

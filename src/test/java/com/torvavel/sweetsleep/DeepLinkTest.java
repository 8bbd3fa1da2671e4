/*
 * Follows the link of the alarm-guide notification: a broadcast to AlarmReceiver posts
 * notification 50, whose content intent must resolve to the splash screen. The first test launches
 * the app through that link and expects the splash, then the main screen, then the sleep page. The
 * second test has the main screen already up and hands it, through onNewIntent, the intent the
 * splash started, which must still open the sleep page.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;

import com.torvavel.sweetsleep.sleep.AlarmReceiver;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.WelcomeActivity;


import org.junit.Test;

public class DeepLinkTest extends ShellTest {

    /** The link of the alarm-guide notification, resolved to the splash screen. */
    private static WelcomeActivity tapAlarmGuide() throws Exception {
        // setClass targets the receiver explicitly, so the custom action reaches it.
        app().sendBroadcast(new Intent("sleep.alarm.clock21").setClass(app(), AlarmReceiver.class));
        settle();
        // Reads the intent saved inside the notification's PendingIntent, which is what a tap
        // would send.
        Intent link = shadowOf(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(50)
                .contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(),
                app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return splash(link);
    }

    @Test
    public void alarmGuideLinkOpensTheSleepPageThroughSplashAndMain() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivityNew main = next(tapAlarmGuide(), MainActivityNew.class);
        next(main, SleepActivity.class);
    }

    @Test
    public void aRunningMainScreenTakesTheLinkAsANewIntent() throws Exception {
        MainActivityNew main = mainScreen();
        WelcomeActivity splash = tapAlarmGuide();
        // The running main screen gets the splash's next intent as a new intent rather than being
        // started again.
        main.onNewIntent(shadowOf(splash).getNextStartedActivity());
        next(main, SleepActivity.class);
    }
}

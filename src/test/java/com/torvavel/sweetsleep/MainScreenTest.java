/*
 * Checks behaviour of the main screen itself: a double back press that leaves to the home screen,
 * the ad gate in front of card actions, analytics events of card taps, and screen-on and unlock
 * broadcasts that bring an alarm screen back. Ads are switched through the static
 * FlowLinear.adEnable flag and the static InterstitialManager.cachedAds map.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ads.InterstitialManager;
import app.util.PrefsUtil;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sweet.sleep.R;
import com.torvavel.qualera.FlowLinear;
import com.torvavel.sweetsleep.breath.BreathGuideFirstActivity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.sleep.AlarmActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ShellTest {

    @After
    public void adsOff() {
        // Both are static and would otherwise carry into later tests.
        FlowLinear.adEnable = false;
        InterstitialManager.cachedAds.clear();
    }

    @Test
    public void backTwiceInQuickSuccessionLeavesToTheHomeScreen() throws Exception {
        MainActivityNew main = mainScreen();
        // A first press and another 600 ms later each only show the toast, so 600 ms is too slow
        // to count as a second press.
        for (int wait : new int[]{0, 600}) {
            Thread.sleep(wait); // the screen times presses by the wall clock
            ShadowToast.reset();
            pressBack(main);
            assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // A press straight after the last one starts the home screen and leaves the activity
        // itself open.
        pressBack(main);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cardsGoStraightOnWithNoAd() throws Exception {
        MainActivityNew main = mainScreen();
        // With ads enabled but none cached, each card starts its screen at once and logs its click
        // event, in tap order.
        FlowLinear.adEnable = true;
        FirebaseAnalytics.getInstance(app()).events.clear();
        main.findViewById(R.id.layoutAlarm).performClick();
        assertEquals(SleepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.layoutBreath).performClick();
        assertEquals(BreathGuideFirstActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("HomePageAlarm_Click", "HomePageBreath_Click"), FirebaseAnalytics.getInstance(app()).events);
    }

    @Test
    public void aShownAdLetsTheActionRunOnceDismissed() throws Exception {
        MainActivityNew main = mainScreen();
        FullScreenContentCallback[] shown = new FullScreenContentCallback[1];
        // The fake ad keeps the callback it is given and hands it out when shown, so the test can
        // dismiss it by hand.
        InterstitialManager.CachedAd cached = new InterstitialManager.CachedAd();
        cached.ad = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                shown[0] = callback;
            }
        };
        FlowLinear.adEnable = true;
        InterstitialManager.cachedAds.put(System.currentTimeMillis(), cached);
        main.findViewById(R.id.layoutAlarm).performClick();
        // While the ad is shown, the card's action waits.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Dismissing the ad runs the held action, which opens the sleep page.
        shown[0].onAdDismissedFullScreenContent();
        FlowLinear.adEnable = false;
        next(main, SleepActivity.class);
    }

    @Test
    public void screenEventsBringARingingAlarmBack() throws Exception {
        mainScreen();
        // Screen on with the lock-screen alarm option off starts nothing.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        PrefsUtil.LockScreenPrefs.setShowAlarmOnLock(true);
        // With the option on, unlocking starts AlarmActivity.
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        settle();
        assertEquals(AlarmActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}

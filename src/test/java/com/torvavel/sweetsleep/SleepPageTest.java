/*
 * Drives the sleep page under Robolectric. Each test acts by clicks or broadcasts, settles the
 * main looper, and then reads the page's pages list, its latest dialog or the intents it started.
 * Session state is read from the SleepConfigManager singleton rather than from views.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.NotificationPermissionDialog;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.torvavel.sweetsleep.ui.sleep.SleepFirstView;
import com.torvavel.sweetsleep.ui.sleep.SleepStartView;

import config.SleepConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SleepPageTest extends SleepAppTest {

    @Test
    public void firstVisitShowsTheIntroContinueOpensThePickerAndBackCloses() throws Exception {
        SleepActivity page = openSleepPage();
        assertTrue(page.pages.get(page.pageIndex) instanceof SleepFirstView);
        click(page.findViewById(R.id.tvContinue));
        assertTrue(page.pages.get(page.pageIndex) instanceof SleepStartView);
        // Continue leaves the session at status 1. SleepingPageTest pairs that same value with the
        // picker page after a quit, and starting sleep moves it to 2.
        assertEquals(1, SleepConfigManager.getInstance().session.status);
        click(page.findViewById(R.id.ivBack));
        // Back on the picker finishes the activity instead of returning to the intro.
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePlayersTipsRowOpensTheSleepPageAfterNine() throws Exception {
        MainActivityNew main = start(MainActivityNew.class, new Intent(app(), MainActivityNew.class));
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // The grid must be measured and laid out by hand before findViewHolderForAdapterPosition
        // can return a holder; without this the lookup gives null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        SoundsPlayerActivity player = next(main, SoundsPlayerActivity.class);
        click(((ViewGroup) player.findViewById(R.id.tipsLayout)).getChildAt(0));
        next(player, SleepActivity.class);
    }

    @Test
    public void theNotificationSwitchAsksToOpenTheNotificationSettings() throws Exception {
        SleepActivity page = openSleepPage();
        click(page.findViewById(R.id.ivNotificationSwitch));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationPermissionDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tvCancel));
        assertFalse(dialog.isShowing());

        // The second tap opens a dialog again, so the latest one is fetched afresh before Confirm.
        click(page.findViewById(R.id.ivNotificationSwitch));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tvConfirm));
        assertFalse(dialog.isShowing());
        // The settings intent is read from the application's record of started activities, and it
        // must name this package in EXTRA_APP_PACKAGE.
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theLowBatteryBannerShowsWhileSleepingOnALowUnpluggedBatteryUntilTheAlarmIsDue() throws Exception {
        // The battery level comes from the BatteryManager property, set to 30 before the session
        // starts. The broadcasts below carry only the charging status.
        shadowOf((BatteryManager) app().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 30);
        SleepActivity page = startSleeping(true);
        View banner = page.findViewById(R.id.llBatteryLow);
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(View.VISIBLE, banner.getVisibility());
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(View.GONE, banner.getVisibility());
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The battery is still discharging at 30, yet the banner hides once the wake time has
        // passed.
        wakeTimeJustPast(page);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * The broadcast is sticky, so a receiver registered later still gets the last status. settle
     * lets the main looper deliver it before the caller reads any view.
     */
    static void battery(int status) throws Exception {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
        settle();
    }
}

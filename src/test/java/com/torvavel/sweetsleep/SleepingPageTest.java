/*
 * Covers the sleep page while a session runs, started through the base class's startSleeping.
 * Changing the time rewrites the session's startTime and reschedules the alarm, whose window
 * length shows whether exact alarms are allowed. Quitting goes through a confirm dialog before the
 * session, service and alarm are torn down. The lower pager controls the current sound scene and
 * opens breathing. Sound state is read from the SoundsSceneManager singleton's player after
 * calling its load method.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.QuitAlarmDialog;
import app.dialog.SleepStartTimeDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.sleep.model.SleepPlayback;
import app.sleep.model.SleepSession;
import app.sounds.SoundsSceneManager;

import com.sweet.sleep.R;
import com.torvavel.common.widget.loopview.LoopView;
import com.torvavel.sweetsleep.breath.BreathGuideFirstActivity;
import com.torvavel.sweetsleep.sleep.SleepService;
import com.torvavel.sweetsleep.sounds.SoundsService;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.sleep.SleepQuitView;
import com.torvavel.sweetsleep.ui.sleep.SleepStartView;

import config.SleepConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class SleepingPageTest extends SleepAppTest {

    @Test
    public void changingTheTimeMovesTheWindowAndTheAlarmExactOnceExactAlarmsAreAllowed() throws Exception {
        SleepActivity page = startSleeping(false);
        // Before exact alarms are allowed, the alarm is set as an inexact one.
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm("sleep.alarm").getWindowLengthMs());
        // Exact alarms are allowed first, so the rescheduled alarm below must be exact.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        click(page.findViewById(R.id.tvChooseTime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SleepStartTimeDialog);
        turn((LoopView) dialog.findViewById(R.id.hourPicker), -2);
        // The assertions below expect two hour notches back and three five-minute notches forward
        // to land on 06:15.
        turn((LoopView) dialog.findViewById(R.id.minutePicker), 3);
        click(dialog.findViewById(R.id.tvConfirm));

        assertFalse(dialog.isShowing());
        assertEquals(tomorrowAt(6, 15), SleepConfigManager.getInstance().session.startTime);
        assertAlarmInWindow(tomorrowAt(6, 15));
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm("sleep.alarm").getWindowLengthMs());
        assertEquals(window(tomorrowAt(6, 15)), ((TextView) page.findViewById(R.id.tvChooseTime)).getText().toString());
    }

    @Test
    public void quitAsksFirstThenStopsTheSessionAndReturnsToThePicker() throws Exception {
        startSleeping(false);
        SleepActivity page = openSleepPage();
        assertTrue(page.pages.get(page.pageIndex) instanceof SleepQuitView);
        click(page.findViewById(R.id.tvQuit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuitAlarmDialog);
        click(dialog.findViewById(R.id.tvCancel));
        assertFalse(dialog.isShowing());
        // Cancel keeps both the running session and its alarm.
        assertTrue(SleepConfigManager.getInstance().session.isSleeping());
        assertNotNull(alarm("sleep.alarm"));

        // Drains an older stop record so the next read sees the stop caused by quitting.
        shadowOf(app()).getNextStoppedService(); // the intro's Continue
        click(page.findViewById(R.id.tvQuit));
        // The same dialog object takes the second Confirm, so the page reuses one QuitAlarmDialog
        // across taps.
        click(dialog.findViewById(R.id.tvConfirm));
        SleepSession session = SleepConfigManager.getInstance().session;
        assertEquals(1, session.status);
        // A quit resets the session to the picker's status 1 with no start time.
        assertEquals(0, session.startTime);
        assertEquals(SleepService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Robolectric only records stopService, so the controller destroys the service here before
        // checking that its notification and alarm are gone.
        service.destroy();
        assertNull(notifications().getNotification(1002));
        assertNull(alarm("sleep.alarm"));
        assertTrue(page.pages.get(page.pageIndex) instanceof SleepStartView);
    }

    @Test
    public void theNextActionPagerPlaysOpensAndSwitchesSoundsAndOpensBreathing() throws Exception {
        SleepActivity page = startSleeping(false);
        ImageView action = page.findViewById(R.id.ivMediaAction);
        SleepPlayback player = SoundsSceneManager.getInstance().player;
        click(action);
        player.load();
        assertTrue(player.isPlaying());
        // Playing shows the pause icon, and the tap also starts the sounds service.
        assertEquals(R.mipmap.ic_pause2, shadowOf(action.getDrawable()).getCreatedFromResId());
        assertEquals(SoundsService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        click(action);
        player.load();
        assertTrue(player.isPaused());

        click(page.findViewById(R.id.llStatus));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SoundsPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The player screen learns which scene to show from the sceneName extra.
        assertEquals(player.getSceneName(), opened.getStringExtra("sceneName"));

        click(page.findViewById(R.id.ivSwitch));
        Dialog scenes = ShadowDialog.getLatestDialog();
        RecyclerView list = scenes.findViewById(R.id.recycleView);
        // Position 1 is checked to differ from the current scene, so the name change below proves
        // a switch.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) card.findViewById(R.id.tvTitle)).getText().toString();
        assertFalse(name.equals(player.getSceneName()));
        click(card);
        assertFalse(scenes.isShowing());
        player.load();
        assertEquals(name, player.getSceneName());

        ((ViewPager2) page.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Paging by hand without animation still needs the looper settled before the second page's
        // button can be clicked.
        settle();
        click(page.findViewById(R.id.tvSubmit));
        assertEquals(BreathGuideFirstActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

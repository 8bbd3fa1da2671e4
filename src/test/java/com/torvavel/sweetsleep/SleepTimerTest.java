/*
 * Checks the sound player's sleep timer end to end. The timer dialog stores the chosen length in
 * preferences, and the player shows the countdown. The sounds service, fed each queued intent by
 * runService, stops the scene once the length has run out. Time in the first test is wall-clock
 * time, so the test sleeps and shifts the stored start instead of advancing a fake clock.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.dialog.CustomTimeDialog;
import app.sleep.model.SleepPlayback;
import app.sounds.SoundsSceneManager;
import app.ui.binding.ActivitySoundsPlayerBinding;
import app.ui.binding.CustomTimeBinding;
import app.util.PrefsUtil;

import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

import databinding.TimerDurationBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SleepTimerTest extends SoundsTest {

    /**
     * Opening goes through the player's alarm icon. Idling the main looper lets the dialog show
     * before its binding is returned.
     */
    private TimerDurationBinding openTimer(SoundsPlayerActivity player) {
        ((ActivitySoundsPlayerBinding) player.binding).ivAlarm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.timerDialog.isShowing());
        return (TimerDurationBinding) player.timerDialog.binding;
    }

    @Test
    public void aPresetCountsDownOnThePlayerAndTheServiceStopsTheSceneAtZero() throws Exception {
        SoundsPlayerActivity player = play(main(), 0);
        openTimer(player).timeMinutes10.performClick();
        assertFalse(player.timerDialog.isShowing());
        TextView time = ((ActivitySoundsPlayerBinding) player.binding).tvTime;
        // A real second must pass so the ten-minute countdown reads 09:xx rather than 10:00.
        Thread.sleep(1200);
        runService();
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("09:"));

        // Ten minutes on: the service's next tick finds the time run out.
        PrefsUtil.saveLong("START_TIME", PrefsUtil.getPrefs().getLong("START_TIME", 0) - 600000L);
        // The service's next tick arrives on its own as a new start intent. This loop waits up to
        // 30 × 100 ms, 3 s, for it to be queued.
        for (int i = 0; i < 30 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; i++) {
            Thread.sleep(100);
        }
        runService();
        SleepPlayback playback = SoundsSceneManager.getInstance().player;
        assertTrue(playback.isFinished());
        assertFalse(playback.hasDuration());
        assertTrue(service.get().scenePlayers.isEmpty());
        assertEquals(View.INVISIBLE, time.getVisibility());
    }

    @Test
    public void aCustomTimeStartsTheCountdownAndCancelClearsIt() throws Exception {
        SoundsPlayerActivity player = play(main(), 0);
        TimerDurationBinding timer = openTimer(player);
        timer.customerLayout.performClick();
        // The custom entry opens a second dialog on top, fetched as the latest one shown.
        CustomTimeDialog custom = (CustomTimeDialog) ShadowDialog.getLatestDialog();
        ((CustomTimeBinding) custom.binding).hourPicker.setCurrentPosition(1);
        ((CustomTimeBinding) custom.binding).minutePicker.setCurrentPosition(30);
        ((CustomTimeBinding) custom.binding).tvConfirm.performClick();
        assertFalse(custom.isShowing());
        assertFalse(player.timerDialog.isShowing());
        // Picker positions 1 and 30 mean 1 h 30 min: 90 × 60,000 = 5,400,000 ms.
        assertEquals(90 * 60000L, PrefsUtil.getPrefs().getLong("PLAY_DURATION_TIME", 0));

        timer = openTimer(player);
        assertEquals(View.VISIBLE, timer.currentTimerLayout.getVisibility());
        assertEquals("Last timing time:01:30", timer.lastTimingTime.getText().toString());
        timer.cancelTimer.performClick();
        runService();
        // Cancel is checked after runService has delivered its intent, and the stored length falls
        // back to 0.
        assertEquals(View.GONE, timer.currentTimerLayout.getVisibility());
        assertEquals(0, PrefsUtil.getPrefs().getLong("PLAY_DURATION_TIME", 0));
        // Cancelling the timer leaves the scene playing at each sound's own volume.
        assertPlays("Classic");
    }
}

/*
 * Exercises SoundsPlayerActivity once scene 0, "Classic", is playing. The first test pauses and
 * resumes every sound with the play button and moves one sound's slider. It then checks the new
 * volume in the live players and, after back, in the app database, read off the main thread
 * through onBackground. The second test fixes the local clock at 22:00 by choosing a time zone. It
 * then hides and restores the controls and follows the tips row to SleepActivity.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.sounds.SoundItem;
import app.ui.binding.ActivitySoundsPlayerBinding;
import app.ui.binding.SingleLinearLayoutBinding;
import app.util.PrefsUtil;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;

public class PlayerScreenTest extends SoundsTest {

    @Test
    public void playPausesAndResumesEverySoundAndASliderSetsOneSoundsVolumeKeptOnBack() throws Exception {
        SoundsPlayerActivity player = play(main(), 0);
        ActivitySoundsPlayerBinding screen = (ActivitySoundsPlayerBinding) player.binding;
        screen.ivPlay.performClick();
        runService();
        // A pause leaves 2 under PLAY_STATUS in prefs, the same value the manager reports as
        // paused in ScenePlaybackTest.
        assertEquals(2, PrefsUtil.getPrefs().getInt("PLAY_STATUS", 0));
        for (SoundItem item : service.get().scenePlayers) {
            assertFalse(item.playerHolder.player.getPlayWhenReady());
        }
        screen.ivPlay.performClick();
        runService();
        assertPlays("Classic");

        // Classic: Birds Singing 0.2, Thunder 0.5, Rain 0.4, Wind 0.3.
        player.sceneItems.get(1).binding.volumeSlider.setValue(0.8f);
        runService();
        assertPlays("Classic", 0.2f, 0.8f, 0.4f, 0.3f);
        screen.ivBack.performClick();
        settle();
        assertTrue(player.isFinishing());
        // The row is read on a background thread. The fallback 0f means no Classic/Thunder row was
        // found, which fails the check. The 0.001 tolerance absorbs float rounding.
        assertEquals(0.8f, (float) onBackground(() -> {
            for (SoundsSceneItemConfigBean item : AppDatabase.INSTANCE.getSoundsDao().getAll()) {
                if ("Classic".equals(item.getSoundsSceneName()) && "Thunder".equals(item.getName())) return item.getVolume();
            }
            return 0f;
        }), 0.001f);
    }

    @Test
    public void theControlsHideAndShowAndTheEveningTipsRowOpensTheSleepPage() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Picks the whole-hour offset that makes the local hour 22. At UTC hour 10 the offset is
        // 12 and is kept. At UTC hour 3 it is 19, which is above 14, so it becomes -5, and 3 - 5
        // wraps to 22. Results always fall between -9 and +14.
        int offset = 22 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        // The finally block puts the machine's zone back, so later tests are unaffected by the
        // shifted clock.
        try {
            SoundsPlayerActivity player = play(main(), 0);
            ActivitySoundsPlayerBinding screen = (ActivitySoundsPlayerBinding) player.binding;
            screen.ivHide.performClick();
            // ivHide hides all four control groups at once, and a tap on the background brings the
            // sound controls back.
            for (View view : new View[]{screen.llSoundsControl, screen.llAction, screen.tvSoundTips, screen.tipsLayout}) {
                assertEquals(View.GONE, view.getVisibility());
            }
            screen.ivBackground.performClick();
            assertEquals(View.VISIBLE, screen.llSoundsControl.getVisibility());

            // With the clock at 22:00 the tips row is visible. Tapping it starts SleepActivity
            // from the player.
            View tips = ((SingleLinearLayoutBinding) screen.tipsLayout.getBinding()).rootView;
            assertEquals(View.VISIBLE, tips.getVisibility());
            tips.performClick();
            assertEquals(SleepActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

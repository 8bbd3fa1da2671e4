/*
 * Drives the main screen's play-status strip through one scene's life. The strip is hidden before
 * anything plays. Once scene 1 plays, it shows the scene name and a running clock. Its button
 * pauses and resumes through the sound service, its body opens the scene's player, and its close
 * control stops everything. After playing, the test reads main() and the strip binding again, so
 * later checks act on the screen in front at that point.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.sounds.SoundsSceneManager;
import app.ui.binding.MainActivityBinding;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

import databinding.SoundsPlayStatusOldBinding;

import org.junit.Test;

public class PlayStatusStripTest extends SoundsTest {

    @Test
    public void theStripShowsThePlayingSceneTogglesItOpensItsPlayerAndClosesIt() throws Exception {
        MainActivityNew main = main();
        SoundsPlayStatusOldBinding strip = (SoundsPlayStatusOldBinding) ((MainActivityBinding) main.binding).layoutSoundsPlayStatus.getBinding();
        assertEquals(View.GONE, strip.rlContent.getVisibility());
        play(main, 1);
        main = main();
        strip = (SoundsPlayStatusOldBinding) ((MainActivityBinding) main.binding).layoutSoundsPlayStatus.getBinding();
        assertEquals(View.VISIBLE, strip.rlContent.getVisibility());
        assertEquals("Ocean", strip.tvSoundSceneName.getText().toString());
        // Waits over a second of real time so the elapsed label has moved past 00:00. The pattern
        // accepts any minutes-and-seconds value under ten minutes.
        Thread.sleep(1200);
        settle();
        String time = strip.tvTime.getText().toString();
        assertTrue(time, time.matches("0\\d:\\d\\d") && !time.equals("00:00"));

        // runService hands the strip's request to the service. After the first tap, the first
        // sound's player no longer plays when ready and the button shows the play icon. The second
        // tap restores playback and the stop icon.
        strip.rlMediaAction.performClick();
        runService();
        assertFalse(service.get().scenePlayers.get(0).playerHolder.player.getPlayWhenReady());
        assertEquals(R.mipmap.ic_media_play, shadowOf(strip.ivMediaAction.getDrawable()).getCreatedFromResId());
        strip.rlMediaAction.performClick();
        runService();
        assertPlays("Ocean");
        assertEquals(R.mipmap.ic_media_stop, shadowOf(strip.ivMediaAction.getDrawable()).getCreatedFromResId());

        // Tapping the strip body opens SoundsPlayerActivity on the scene that is playing, not on
        // the card that was tapped first.
        strip.rlContent.performClick();
        assertEquals("Ocean", next(main, SoundsPlayerActivity.class).currentScene.getName());

        // Close finishes the manager's player, empties the service's list of scene players, and
        // hides the strip again.
        strip.rlClose.performClick();
        runService();
        assertTrue(SoundsSceneManager.getInstance().player.isFinished());
        assertTrue(service.get().scenePlayers.isEmpty());
        assertEquals(View.GONE, strip.rlContent.getVisibility());
    }
}

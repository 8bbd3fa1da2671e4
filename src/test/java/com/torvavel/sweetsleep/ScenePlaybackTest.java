/*
 * Tests starting scenes from three places: the main screen's cards, the foreground notification's
 * actions, and the list dialog on the sleep page. The first test writes a stored volume straight
 * into the database and clears the SoundsSceneManager singleton. It then plays that scene and
 * expects the stored value. It also checks that tapping the scene already playing keeps its
 * players, while another card switches scenes. SoundsTest supplies main, play, card, runService
 * and assertPlays.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.sounds.SoundItem;
import app.sounds.SoundsSceneManager;
import app.ui.binding.LinearRecyclerPanelBinding;
import app.ui.binding.MainActivityBinding;
import app.util.PrefsUtil;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;
import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScenePlaybackTest extends SoundsTest {

    @Test
    public void aTappedCardPlaysItsSceneAtTheStoredVolumesThenOpensOrSwitches() throws Exception {
        main();
        // A volume the user stored in an earlier run of the app: Ocean's Waves at 0.9.
        onBackground(() -> {
            for (SoundsSceneItemConfigBean item : AppDatabase.INSTANCE.getSoundsDao().getAll()) {
                if ("Ocean".equals(item.getSoundsSceneName()) && "Waves".equals(item.getName())) {
                    item.setVolume(0.9f);
                    AppDatabase.INSTANCE.getSoundsDao().updateItemConfigs(item);
                }
            }
            return null;
        });
        // Clearing the singleton makes the manager get built again. It then reads the 0.9 just
        // written instead of volumes already held in memory.
        SoundsSceneManager.instance = null;
        MainActivityNew main = main();

        card(main.findViewById(R.id.recycleView), 1).performClick();
        runService();
        // Waves is Ocean's second sound, so 0.9 is the second expected volume. The other three
        // keep 0.2, 0.1 and 0.1.
        assertPlays("Ocean", 0.2f, 0.9f, 0.1f, 0.1f);
        SoundsPlayerActivity player = next(main, SoundsPlayerActivity.class);
        assertEquals("Ocean", player.getIntent().getStringExtra("sceneName"));
        // The foreground notification is titled with the scene, and its channel must already be
        // registered with the notification manager.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Ocean", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()));

        // The playing scene again: its player opens, the sounds go on.
        ArrayList<SoundItem> players = new ArrayList<>(service.get().scenePlayers);
        // After the same card is tapped again, the list equals the earlier copy and isSceneChange
        // is false, so the sounds are not restarted.
        player = play(main, 1);
        assertFalse(player.getIntent().getBooleanExtra("isSceneChange", true));
        assertEquals(players, service.get().scenePlayers);

        player = play(main, 2);
        assertEquals("Midnight", player.currentScene.getName());
        assertPlays("Midnight");
        // Status 1 is playing here, where the next test's pause gives 2.
        assertEquals(1, SoundsSceneManager.getInstance().player.getPlayStatus());
    }

    @Test
    public void theNotificationTogglesPlayAndPauseAndOpensThePlayer() throws Exception {
        play(main(), 0);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Pause", notification.actions[0].title);
        Intent toggle = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // The same toggle intent is delivered with start ids 2 and 3. The first pauses, leaving
        // status 2 and a "Play" action, and the second resumes.
        service.get().onStartCommand(toggle, 0, 2);
        runService();
        assertEquals(2, SoundsSceneManager.getInstance().player.getPlayStatus());
        assertFalse(service.get().scenePlayers.get(0).playerHolder.player.getPlayWhenReady());
        assertEquals("Play", shadowOf(service.get()).getLastForegroundNotification().actions[0].title);
        service.get().onStartCommand(toggle, 0, 3);
        runService();
        assertPlays("Classic");

        // The notification's body opens SoundsPlayerActivity, with the scene name as an extra.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SoundsPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Classic", open.getStringExtra("sceneName"));
    }

    @Test
    public void aSceneChosenFromTheSleepPagesListStarts() throws Exception {
        // A sleep session started earlier: the sleep page opens on its sleeping view.
        PrefsUtil.saveInt(2, "SLEEP_CURRENT_PAGE_STATUS");
        // Start and alarm times are set 8 hours (8 × 3,600,000 ms) ahead of now.
        PrefsUtil.saveLong("SLEEP_START_TIME", System.currentTimeMillis() + 8 * 3600000L);
        PrefsUtil.saveLong("SLEEP_ALARM_TIME", System.currentTimeMillis() + 8 * 3600000L);
        MainActivityNew main = main();
        ((MainActivityBinding) main.binding).mainTopTab.layoutAlarm.performClick();
        settle();
        SleepAlarmNextActionLayout actions = next(main, SleepActivity.class).findViewById(R.id.nextActionLayout);
        // ivSwitch opens the play dialog. Tapping card 1 in its list closes the dialog and plays
        // Ocean.
        actions.playerHolder.ivSwitch.performClick();
        settle();
        assertTrue(actions.playDialog.isShowing());
        card(((LinearRecyclerPanelBinding) actions.playDialog.binding).recyclerView, 1).performClick();
        runService();
        assertFalse(actions.playDialog.isShowing());
        assertPlays("Ocean");
    }
}

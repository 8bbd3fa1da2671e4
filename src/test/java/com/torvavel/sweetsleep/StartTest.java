/*
 * Launches the app from its launcher entry and follows the welcome screen to the main scene grid.
 * Database rows are written through onBackground before launch. The splash's delayed hand-off is
 * reached by advancing the main looper's clock. The grid is then read both from the activity's
 * soundsList and from laid-out item views.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sleep.model.SoundsScene;
import app.util.PrefsUtil;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTest {

    /**
     * The twelve preset scene names, in the order the grid lists them after any custom scenes.
     */
    private static final String[] PRESETS = {"Classic", "Ocean", "Midnight", "Forest", "Baby Sleeping",
            "Lullaby", "For Study", "Countryside", "Winter Hut", "Spaceship", "Airplane", "Cafe"};

    private WelcomeActivity launch() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), launcher().getComponent().getClassName());
        return start(WelcomeActivity.class, launcher());
    }

    @Test
    public void startsToTheMainScreenWithCustomScenesBeforeThePresets() throws Exception {
        // Database calls go through onBackground; the callable returns null because only the
        // inserts matter.
        onBackground(() -> {
            SoundsSceneCustomRecordBean record = new SoundsSceneCustomRecordBean();
            record.id = 1;
            record.soundsSceneName = "My Rain";
            record.bgColorName = "#FF3366CC";
            // One mixed sound: its id and its volume are each followed by a comma, matching
            // mixItemCount of 1.
            record.mixItemIds = "1,";
            record.mixItemVolumes = "0.5,";
            record.mixItemCount = 1;
            record.finished = 1;
            AppDatabase.INSTANCE.getSoundsDao().insertCustomRecord(record);
            SoundsSceneItemConfigBean item = new SoundsSceneItemConfigBean();
            // Links the sound to the custom record with id 1 inserted above.
            item.setRecordId(1);
            item.setName("Rain");
            item.setResId(R.raw.rain);
            item.setVolume(0.5f);
            AppDatabase.INSTANCE.getSoundsDao().insertAll(new SoundsSceneItemConfigBean[]{item});
            return null;
        });
        WelcomeActivity splash = launch();
        assertNull("the splash waits out its delay", shadowOf(splash).peekNextStartedActivity());
        // 3.5 s of main-looper time covers the splash's delay, so it can start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        MainActivityNew main = next(splash, MainActivityNew.class);
        assertTrue(splash.isFinishing());

        RecyclerView grid = main.findViewById(R.id.recycleView);
        // 13 cards: the one custom scene plus the 12 presets.
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals("My Rain", ((SoundsScene) main.soundsList.get(0)).getName());
        for (int i = 0; i < PRESETS.length; i++) {
            SoundsScene scene = (SoundsScene) main.soundsList.get(i + 1);
            assertEquals(PRESETS[i], scene.getName());
            assertTrue(scene.getBgResId() != 0);
        }
        // Unspecified measure specs with fixed layout bounds create the child views. Child 1 then
        // holds the first preset.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        assertEquals("Classic", ((TextView) grid.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void firstRunStoresThePresetSoundsOnce() throws Exception {
        launch();
        int stored = onBackground(() -> AppDatabase.INSTANCE.getSoundsDao().getAll().size());
        assertTrue(stored >= PRESETS.length);
        // The first run clears the first-init flag, and the second launch must leave the row count
        // unchanged.
        assertFalse(PrefsUtil.getPrefs().getBoolean("IS_FIRST_INIT_1.1.0", true));

        launch();
        assertEquals(stored, (int) onBackground(() -> AppDatabase.INSTANCE.getSoundsDao().getAll().size()));
    }
}

/*
 * Checks custom sound mixes from end to end on top of SoundsTest: building one in the two-step
 * editor, editing a stored one from its player, and deleting it. A mix is stored as a custom
 * record plus one item row per sound, written and read on a background thread through the sounds
 * DAO; storeMix seeds record 1 in that shape. Step 1 picks sounds, previews them and sets volumes;
 * step 2 sets name and colour and saves, and its result is passed to step 1 by hand before both
 * must be closing. Each test then follows the change through the stored rows, the main screen's
 * card, the player screen and the playback service.
 */
package com.torvavel.sweetsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DeleteSoundsDialog;
import app.sleep.model.SoundTrack;
import app.sounds.SoundItem;
import app.sounds.SoundsCatalog;
import app.sounds.SoundsSceneManager;
import app.sounds.ThemeColorPalette;
import app.ui.binding.ActivitySoundsPlayerBinding;
import app.ui.binding.DialogBinding;
import app.ui.binding.LinearTextPairPanelBinding;
import app.ui.binding.SceneEditBinding;
import app.ui.binding.SceneMixCountSmallBinding;
import app.ui.binding.SoundsSceneAddEdit1Binding;
import app.ui.BaseListAdapter;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit2Activity;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

import databinding.SoundsAddEditMixVolumeBinding;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomMixTest extends SoundsTest {

    private static String colour(int position) {
        // Creates the palette singleton when missing, so a colour can be looked up before any
        // screen has built it; hexColors is read by position and cast to String.
        if (ThemeColorPalette.instance == null) ThemeColorPalette.instance = new ThemeColorPalette();
        return (String) ThemeColorPalette.instance.hexColors.get(position);
    }

    /** A mix made earlier: record 1, "Night mix", Bonfire (catalog id 10) at 0.7 and Cat (id 11) at 0.2. */
    private static void storeMix() throws Exception {
        onBackground(() -> {
            SoundsSceneCustomRecordBean record = new SoundsSceneCustomRecordBean();
            record.id = 1;
            record.soundsSceneName = "Night mix";
            record.bgColorName = colour(2);
            // Ids and volumes are comma lists with a trailing comma, in matching order, and the
            // count matches their two entries.
            record.mixItemIds = "10,11,";
            record.mixItemVolumes = "0.7,0.2,";
            record.mixItemCount = 2;
            record.finished = 1;
            AppDatabase.INSTANCE.getSoundsDao().insertCustomRecord(record);
            // The item rows are built from the record itself, so both tables describe the same two
            // sounds.
            AppDatabase.INSTANCE.getSoundsDao().insertAll(SoundsCatalog.toMixModel(record).getItemConfigBeanList()
                    .toArray(new SoundsSceneItemConfigBean[0]));
            // The background call needs a return value; null stands for none.
            return null;
        });
    }

    private static List<SoundsSceneItemConfigBean> storedItems() throws Exception {
        return onBackground(() -> AppDatabase.INSTANCE.getSoundsDao().getItemsByRecordId(1));
    }

    private static SoundsSceneCustomRecordBean storedRecord() throws Exception {
        return onBackground(() -> AppDatabase.INSTANCE.getSoundsDao().getCustomRecordById(1).get(0));
    }

    private static SceneMixCountSmallBinding cardBinding(MainActivityNew main, int position) {
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // Reaches the card's data binding through its view holder, to read title and scene layout
        // without looking up ids.
        return (SceneMixCountSmallBinding) ((BaseListAdapter.BindingViewHolder) grid.getChildViewHolder(card(grid, position))).binding;
    }

    private static void next(SoundsCustomSceneAddEdit1Activity step1) throws Exception {
        ((SoundsAddEditMixVolumeBinding) ((SoundsSceneAddEdit1Binding) step1.binding).soundsMixLayout.getBinding()).tvNext.performClick();
        settle();
    }

    /** Step 2 saves; its result reaches step 1, and both close. */
    private static void save(SoundsCustomSceneAddEdit1Activity step1, SoundsCustomSceneAddEdit2Activity step2) throws Exception {
        ((SceneEditBinding) step2.binding).tvSubmit.performClick();
        settle();
        assertTrue(step2.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(step2.getIntent(), Activity.RESULT_OK, shadowOf(step2).getResultIntent());
        assertTrue(step1.isFinishing());
    }

    @Test
    public void aNewMixOfChosenSoundsVolumesNameAndColourIsStoredShownFirstAndPlays() throws Exception {
        MainActivityNew main = main();
        main.findViewById(R.id.tvAddMix).performClick();
        settle();
        SoundsCustomSceneAddEdit1Activity step1 = next(main, SoundsCustomSceneAddEdit1Activity.class);
        RecyclerView sounds = ((SoundsSceneAddEdit1Binding) step1.binding).soundsList;
        // Five taps select only four sounds: the fifth card is disabled once four are chosen.
        for (int i = 0; i < 5; i++) card(sounds, i).performClick();
        assertEquals(4, step1.selectedSounds.size());
        assertFalse(((SoundTrack) sounds.getChildAt(4).getTag(R.id.id_tag_data)).enabled);
        // Tapping the third and fourth cards again removes them, leaving two sounds.
        card(sounds, 2).performClick();
        card(sounds, 3).performClick();
        // Rain and Waves are chosen, previewed, and set to 0.8 and 0.3.
        ((SoundsSceneAddEdit1Binding) step1.binding).soundsMixLayout.volumeRows.get(0).volumeSlider.setValue(0.8f);
        ((SoundsSceneAddEdit1Binding) step1.binding).soundsMixLayout.volumeRows.get(1).volumeSlider.setValue(0.3f);
        // One preview player per chosen sound, each playing, with its volume following its slider.
        assertEquals(2, step1.players.size());
        for (SoundItem preview : step1.players) assertTrue(preview.playerHolder.player.getPlayWhenReady());
        assertEquals(0.8f, step1.players.get(0).playerHolder.player.getVolume(), 0.001f);
        next(step1);

        SoundsCustomSceneAddEdit2Activity step2 = next(step1, SoundsCustomSceneAddEdit2Activity.class);
        SceneEditBinding screen2 = (SceneEditBinding) step2.binding;
        // With the name still empty, Submit leaves step 2 open.
        screen2.tvSubmit.performClick();
        settle();
        assertFalse("an empty name is refused", step2.isFinishing());
        // The counter shows the name's length against the maximum: "Rain and waves" is 14
        // characters.
        screen2.etName.setText("Rain and waves");
        assertEquals(step2.getString(R.string.sounds_custom_scene_name_counts, 14,
                step2.getResources().getInteger(R.integer.sounds_custom_scene_name_length)), screen2.tvNameCounts.getText().toString());
        // Picks the fifth colour, which the stored record must then hold.
        card(screen2.recycleView, 4).performClick();
        card(screen2.recycleView, 4);
        save(step1, step2);

        SoundsSceneCustomRecordBean record = storedRecord();
        assertEquals("Rain and waves", record.soundsSceneName);
        assertEquals(colour(4), record.bgColorName);
        assertEquals(1, record.finished);
        // Saving also writes a background image to disk and stores its path in the record.
        assertTrue(new File(record.bgImageSavePath).exists());
        List<SoundsSceneItemConfigBean> items = storedItems();
        assertEquals(2, items.size());
        // Items keep the order of selection, so Rain comes first and Waves, at 0.3, second.
        assertEquals("Rain", items.get(0).getName());
        assertEquals(0.3f, items.get(1).getVolume(), 0.001f);

        main = backToMain();
        // The new mix is the first card on the main screen, shows both sounds and its colour, and
        // tapping it plays both at their set volumes.
        SceneMixCountSmallBinding card = cardBinding(main, 0);
        assertEquals("Rain and waves", card.title.getText().toString());
        assertEquals(View.VISIBLE, card.sceneLayout.getVisibility());
        assertEquals(2, card.sceneLayout.itemCount);
        assertEquals(colour(4), card.sceneLayout.colorStr);
        card.container.performClick();
        runService();
        assertPlays("Rain and waves", 0.8f, 0.3f);
    }

    @Test
    public void editingAMixFromItsPlayerStartsFromItsSoundsAndStoresTheChange() throws Exception {
        storeMix();
        SoundsPlayerActivity player = play(main(), 0);
        ActivitySoundsPlayerBinding screen = (ActivitySoundsPlayerBinding) player.binding;
        assertEquals(View.VISIBLE, screen.ivModify.getVisibility());
        // Opening the mix's edit dialog and confirming starts step 1 from the player.
        screen.ivModify.performClick();
        ((DialogBinding) player.editDialog.binding).btnConfirm.performClick();
        runService();
        SoundsCustomSceneAddEdit1Activity step1 = next(player, SoundsCustomSceneAddEdit1Activity.class);
        // Step 1 starts with the stored sounds and volumes: Bonfire first at 0.7, and the second
        // preview at 0.2.
        assertEquals(2, step1.selectedSounds.size());
        assertEquals("Bonfire", step1.selectedSounds.get(0).sound.name);
        assertEquals(0.7f, ((SoundsSceneAddEdit1Binding) step1.binding).soundsMixLayout.volumeRows.get(0).volumeSlider.getValue(), 0.001f);
        assertEquals(0.2f, step1.players.get(1).playerHolder.player.getVolume(), 0.001f);
        // Tapping the first card of the list adds a third sound, which the three stored items
        // below confirm.
        card(((SoundsSceneAddEdit1Binding) step1.binding).soundsList, 0).performClick();
        next(step1);

        SoundsCustomSceneAddEdit2Activity step2 = next(step1, SoundsCustomSceneAddEdit2Activity.class);
        SceneEditBinding screen2 = (SceneEditBinding) step2.binding;
        // Step 2 is prefilled with the stored name and colour.
        assertEquals("Night mix", screen2.etName.getText().toString());
        assertEquals(colour(2), step2.selectedColorName);
        screen2.etName.setText("Night rain");
        save(step1, step2);

        assertEquals("Night rain", storedRecord().soundsSceneName);
        assertEquals(3, storedItems().size());
        // The open player takes the saved change at once: new title and three control rows.
        assertEquals("Night rain", screen.tvTitle.getText().toString());
        assertEquals(3, screen.llSoundsControl.getChildCount());
        screen.ivPlay.performClick();
        runService();
        // Moving the third row's slider sets the volume of the service's third player.
        player.sceneItems.get(2).binding.volumeSlider.setValue(0.9f);
        runService();
        assertEquals(0.9f, service.get().scenePlayers.get(2).playerHolder.player.getVolume(), 0.001f);
        assertEquals("Night rain", cardBinding(backToMain(), 0).title.getText().toString());
    }

    @Test
    public void deletingAMixStopsItRemovesItAndClosesItsPlayerUnlessCancelled() throws Exception {
        storeMix();
        SoundsPlayerActivity player = play(main(), 0);
        ActivitySoundsPlayerBinding screen = (ActivitySoundsPlayerBinding) player.binding;
        // The dialog runs twice: cancelling first leaves everything in place, then confirming
        // stops playback, closes the player and removes both items.
        for (boolean confirm : new boolean[]{false, true}) {
            screen.ivModify.performClick();
            ((DialogBinding) player.editDialog.binding).btnDelete.performClick();
            LinearTextPairPanelBinding delete = (LinearTextPairPanelBinding) ((DeleteSoundsDialog) ShadowDialog.getLatestDialog()).binding;
            (confirm ? delete.secondaryText : delete.primaryText).performClick();
            runService();
            assertEquals(confirm, player.isFinishing());
            assertEquals(confirm, service.get().scenePlayers.isEmpty());
            assertEquals(confirm ? 0 : 2, storedItems().size());
        }
        // After the delete no custom record is left, neither in the database nor in the scene
        // manager.
        assertTrue(onBackground(() -> AppDatabase.INSTANCE.getSoundsDao().getAllCustomRecords()).isEmpty());
        assertTrue(SoundsSceneManager.getInstance().getCustomScenes().isEmpty());
        MainActivityNew main = backToMain();
        // The main screen is back to its 12 built-in sounds, with Classic as the first card.
        assertEquals(12, main.soundsList.size());
        assertEquals("Classic", cardBinding(main, 0).title.getText().toString());
    }
}

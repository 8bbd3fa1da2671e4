/*
 * Lazily created singleton listing the built-in sounds, with helpers that read saved custom scenes
 * from the database and turn a record into a SoundsScene. A record stores its sounds as
 * comma-separated catalog ids and volumes. toMixModel resolves each of those ids against this
 * catalog, so catalog positions and stored records must stay in step.
 */
package app.sounds;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.sweet.sleep.R;

import app.sleep.model.SoundResource;
import app.sleep.model.SoundsScene;
import app.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public final class SoundsCatalog {
    public static SoundsCatalog instance;
    
    public final ArrayList<SoundResource> items = new ArrayList<>();

    /**
     * Builds 31 entries in a fixed order, and that order defines the ids saved in scene records.
     */
    public SoundsCatalog() {
        items.clear();

        addSound(R.mipmap.ic_basic_rain_1, R.raw.rain, "Rain");
        addSound(R.mipmap.ic_basic_waves, R.raw.waves, "Waves");
        addSound(R.mipmap.ic_basic_wind, R.raw.wind, "Wind");
        addSound(R.mipmap.ic_basic_airplane, R.raw.airplane, "Air Plane");
        addSound(R.mipmap.ic_basic_amniotic_fluid, R.raw.amniotic_fluid, "Amniotic Fluid");
        addSound(R.mipmap.ic_basic_animals, R.raw.animals, "Animals");
        addSound(R.mipmap.ic_basic_coffe, R.raw.barista, "Barista");
        addSound(R.mipmap.ic_basic_bird, R.raw.birds_chirping, "Birds Chirping");
        addSound(R.mipmap.ic_basic_bird, R.raw.birds_singing, "Birds Singing");
        addSound(R.mipmap.ic_basic_bonfire, R.raw.bonfire, "Bonfire");
        addSound(R.mipmap.ic_basic_cat, R.raw.cat, "Cat");
        addSound(R.mipmap.ic_basic_chatter, R.raw.chatter, "Chatter");
        addSound(R.mipmap.ic_basic_chat, R.raw.chatting, "Chatting");
        addSound(R.mipmap.ic_basic_crickets, R.raw.crickets, "Crickets");
        addSound(R.mipmap.ic_basic_fan, R.raw.fan, "Fan");
        addSound(R.mipmap.ic_basic_fieldwind, R.raw.fieldwind, "Field Wind");
        addSound(R.mipmap.ic_basic_heart_beat, R.raw.heart_beat, "Heart Beat");
        addSound(R.mipmap.ic_basic_book_opening, R.raw.library, "Library");
        addSound(R.mipmap.ic_basic_lullaby, R.raw.lullaby, "Lullaby");
        addSound(R.mipmap.ic_basic_crickets, R.raw.night_crickets, "Night Crickets");
        addSound(R.mipmap.ic_basic_waves, R.raw.night_waves, "Night Waves");
        addSound(R.mipmap.ic_basic_oceanliner, R.raw.oceanliner, "Ocean Liner");
        addSound(R.mipmap.ic_basic_patio, R.raw.patio, "Patio");
        addSound(R.mipmap.ic_basic_seagulls, R.raw.seagulls, "Seagulls");
        addSound(R.mipmap.ic_basic_spaceship, R.raw.spaceship, "Spaceship");
        addSound(R.mipmap.ic_basic_storm, R.raw.storm, "Storm");
        addSound(R.mipmap.ic_basic_stream, R.raw.stream, "Stream");
        addSound(R.mipmap.ic_basic_thunder, R.raw.thunder, "Thunder");
        addSound(R.mipmap.ic_basic_rain_2, R.raw.urban_rain, "Urban Rain");
        addSound(R.mipmap.ic_basic_white_noise, R.raw.white_noise, "White Noise");
        addSound(R.mipmap.ic_basic_writing, R.raw.writing, "Writing");
        // ids are 1-based positions in the catalog
        for (int i = 0; i < items.size(); i++) {
            SoundResource item = items.get(i);
            item.id = i + 1;
            item.defaultVolume = 0.5f;
        }
    }

    public static List<SoundsSceneCustomRecordBean> loadRecords() {
        List<SoundsSceneCustomRecordBean> catalog = AppDatabase.INSTANCE.getSoundsDao().getAllCustomRecords();
        // A null result from the DAO becomes an empty list, so callers can always iterate.
        if (catalog == null) {
            catalog = new ArrayList<>();
        }

        // Forces the catalog to be built before records are used; the returned value is ignored.
        getInstance().getClass();
        for (SoundsSceneCustomRecordBean bean : catalog) {
            AppLog.logf("Sounds Record:%s", bean.toString());
        }
        return catalog;
    }

    public static SoundsCatalog getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from
            // building two catalogs.
            synchronized (SoundsCatalog.class) {
                if (instance == null) {
                    instance = new SoundsCatalog();
                }
            }
        }
        return instance;
    }

    public static SoundsScene toMixModel(SoundsSceneCustomRecordBean bean) {
        SoundsScene record = new SoundsScene();
        record.markCustomer();
        record.setRecordId(bean.id);
        record.setName(bean.soundsSceneName);
        record.setBgResFilePath(bean.bgImageSavePath);
        record.setColorStr(bean.bgColorName);
        ArrayList<SoundsSceneItemConfigBean> mixConfigList = new ArrayList<SoundsSceneItemConfigBean>();
        // Ids and volumes are parallel lists: "3,7" with "0.5,0.8," and a count of 2 give Wind at
        // 0.5 and Barista at 0.8; String.split drops the trailing empty entry.
        String[] mixItemIds = bean.mixItemIds.split(",");
        String[] mixItemVolumes = bean.mixItemVolumes.split(",");
        // mixItemCount must not exceed the entries in either string, or indexing throws
        // ArrayIndexOutOfBoundsException; a non-numeric entry throws NumberFormatException.
        for (int i = 0; i < bean.mixItemCount; i++) {
            int mixId = Integer.parseInt(mixItemIds[i]);
            float mixVolume = Float.parseFloat(mixItemVolumes[i]);
            SoundResource mixData = null;

            // Linear search by id; an id with no catalog match is skipped, so the scene can hold
            // fewer configs than mixItemCount.
            for (SoundResource item : SoundsCatalog.getInstance().items) {
                if (mixId == item.id) {
                    mixData = item;
                    break;
                }
            }

            if (mixData != null) {
                SoundsSceneItemConfigBean mixConfig = new SoundsSceneItemConfigBean();
                mixConfig.copyFrom(mixData);
                mixConfig.setVolume(mixVolume);
                mixConfig.setMixId(mixId);
                mixConfig.setSoundsSceneName(bean.soundsSceneName);
                mixConfig.setRecordId(bean.id);
                mixConfigList.add(mixConfig);
            }
        }

        record.setItemConfigBeanList(mixConfigList);
        return record;
    }

    /**
     * Sets only the name and resource ids; id and default volume are assigned afterwards by the
     * constructor's loop.
     */
    public final void addSound(int iconId, int rawId, String name) {
        SoundResource item = new SoundResource();
        item.name = name;
        item.rawResId = rawId;
        item.iconResId = iconId;

        items.add(item);
    }
}

/*
 * Holds the app's sound scenes: a fixed set of preset scenes built on first request, a list of
 * user-made custom scenes, and the shared playback object. buildState is the main entry point. It
 * loads playback and builds the presets. On the first run it fills the custom list from finished
 * database records; on later runs it only refreshes stored ids and volumes. It then returns a new
 * list with custom scenes first. Stored per-sound settings are matched back onto scene items by
 * isSameItem, which compares record id, raw resource and scene name. All state lives in a lazily
 * created singleton, and only getInstance and getCustomScenes are synchronized.
 */
package app.sounds;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.AppLog;
import app.sleep.model.SleepPlayback;
import app.sleep.model.SoundResource;
import app.sleep.model.SoundsScene;
import app.sleep.model.SoundsState;

import com.torvavel.common.base.BaseApplication;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.sounds.SoundsService;
import com.sweet.sleep.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SoundsSceneManager {

    /**
     * Null until the first getInstance call, then kept for the rest of the process.
     */
    public static SoundsSceneManager instance;
    /**
     * Null until getDefaultScenes first runs. After that, later calls return and modify the same
     * list and the same scene objects.
     */
    public ArrayList defaultScenes;
    /**
     * Shared playback state. buildState and applyPlayStatus both call load on it before using it.
     */
    public final SleepPlayback player;
    /**
     * Filled from finished records only while it is empty. Once it holds scenes, buildState
     * refreshes their items and adds no new records.
     */
    public final ArrayList customScenes;

    public static SoundsState buildState() {
        SoundsState soundsState = new SoundsState();
        SleepPlayback sleepPlayback = getInstance().player;
        // The shared playback is loaded before it is attached, so the returned state carries what
        // load read.
        sleepPlayback.load();
        soundsState.playback = sleepPlayback;

        // Building the presets here means they exist before getAllSceneItems updates their ids and
        // volumes further down.
        List presetList = getInstance().getDefaultScenes();
        SoundsCatalog.getInstance().getClass();
        List<SoundsSceneCustomRecordBean> storedRecords = SoundsCatalog.loadRecords();
        List<SoundsSceneCustomRecordBean> list = new ArrayList<>();
        // Only records whose creation was completed become custom scenes
        for (SoundsSceneCustomRecordBean savedRecord : storedRecords) {
            // Any value other than 1, including 0, leaves the record out.
            boolean isFinished = savedRecord.finished == 1;
            if (isFinished) {
                list.add(savedRecord);
            }
        }
        // This is the manager's own list, not a copy, so scenes added below persist across calls
        // and are also visible through soundsState.customScenes.
        List customList = getInstance().getCustomScenes();
        soundsState.customScenes = customList;
        SoundsCatalog.getInstance().getClass();
        // An empty list means no custom scenes have been created yet, so they are built from the
        // records. If no finished records exist, the list stays empty and the next call tries
        // again.
        if (customList.isEmpty()) {
            List<SoundsSceneCustomRecordBean> recordBeans = list;
            Iterator<SoundsSceneCustomRecordBean> recordIterator = recordBeans.iterator();
            while (recordIterator.hasNext()) {
                SoundsSceneCustomRecordBean recordBean = recordIterator.next();
                // Loads each record's sound items by record id. A null result becomes an empty
                // list, so the scene still appears, with no sounds.
                List<SoundsSceneItemConfigBean> itemBeans = AppDatabase.INSTANCE.getSoundsDao().getItemsByRecordId(recordBean.id);
                if (itemBeans == null) {
                    itemBeans = new ArrayList<SoundsSceneItemConfigBean>();
                }
                SoundsScene sceneItem = new SoundsScene();
                // The scene is flagged with markCustomer and tied to its stored items through the
                // record id.
                sceneItem.markCustomer();
                sceneItem.setRecordId(recordBean.id);
                sceneItem.setName(recordBean.soundsSceneName);
                // Custom scenes take their background from a saved image path and a color name
                // rather than the resource ids the presets use.
                sceneItem.setBgResFilePath(recordBean.bgImageSavePath);
                sceneItem.setColorStr(recordBean.bgColorName);
                sceneItem.setItemConfigBeanList(itemBeans);
                customList.add(sceneItem);
            }
        } else {
            // getAll returns stored items for every scene. Each existing custom scene copies ids
            // and volumes from the entries that match its items.
            List localRecords = AppDatabase.INSTANCE.getSoundsDao().getAll();
            Iterator<SoundsScene> itemIterator = customList.iterator();
            while (itemIterator.hasNext()) {
                setConfigBeanToSoundsSceneItemConfigBeanAndSetToSoundsScene(localRecords, itemIterator.next());
            }
        }
        // Presets take their stored ids and volumes too, so a scene started here plays at them.
        getInstance().getAllSceneItems();
        // Custom scenes are listed before the preset ones
        ArrayList allScenes = new ArrayList();
        allScenes.addAll(customList);
        // For example, 2 custom scenes and the 12 presets give 14 entries, with the custom scenes
        // at indices 0 and 1.
        allScenes.addAll(presetList);

        // allScenes is new on every call, so clearing it in the UI leaves the manager's own lists
        // untouched.
        soundsState.scenes = allScenes;
        return soundsState;
    }

    /**
     * Resolves the string through the application instance, so it needs no Context but does need
     * BaseApplication.instance to be set first.
     */
    public static String getLocalizedString(int resourceId) {
        return BaseApplication.instance.getString(resourceId);
    }

    /**
     * Synchronized so that two threads cannot both see null and each create a manager. The first
     * call creates the player and an empty custom list.
     */
    public static synchronized SoundsSceneManager getInstance() {
        if (instance == null) {
            instance = new SoundsSceneManager();
        }
        return instance;
    }

    /**
     * Leaves defaultScenes null, so the presets and their localized names are built only on the
     * first getDefaultScenes call.
     */
    public SoundsSceneManager() {
        this.player = new SleepPlayback();
        this.customScenes = new ArrayList();
    }

    /**
     * Searches presets first, then custom scenes, and returns the first exact name match, so a
     * custom scene that shares a preset's name is never found. A null or empty name returns null
     * without searching.
     */
    @Deprecated
    public final SoundsScene findSceneByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Iterator it = getDefaultScenes().iterator();
        while (it.hasNext()) {
            SoundsScene sceneItem = (SoundsScene) it.next();
            if (name.equals(sceneItem.getName())) {
                return sceneItem;
            }
        }
        Iterator iterator = getCustomScenes().iterator();
        while (iterator.hasNext()) {
            SoundsScene sceneItem = (SoundsScene) iterator.next();
            if (name.equals(sceneItem.getName())) {
                return sceneItem;
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, and the lock covers only this read, not the
     * caller's later use of the list.
     */
    public final synchronized ArrayList getCustomScenes() {
        return this.customScenes;
    }

    /**
     * The first call builds twelve preset scenes and caches them. Each gets images, a localized
     * name, a tip and sounds with default volumes from 0.1 to 0.6. Each item is then stamped with
     * its scene's name and with catalog data.
     */
    public final ArrayList getDefaultScenes() {
        if (defaultScenes == null) {
            defaultScenes = new ArrayList();
            SoundsScene classicScene = new SoundsScene();
            classicScene.setBgResId(R.mipmap.img_sounds_classic);
            classicScene.setPlayerBgResId(R.mipmap.img_sounds_classic2);
            classicScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_classic);
            // Names come from string resources, so they follow the device language. They are also
            // copied into each item's soundsSceneName below, which isSameItem compares.
            classicScene.setName(getLocalizedString(R.string.title_sounds_theme_Classic));
            classicScene.setTips("A calming and soothing rain sound, help you relax and fall asleep");
            ArrayList<SoundsSceneItemConfigBean> classicItemList = new ArrayList<>();

            SoundsSceneItemConfigBean classicBirdsSingingConfig = new SoundsSceneItemConfigBean();
            classicBirdsSingingConfig.setName("Birds Singing");
            classicBirdsSingingConfig.setResId(R.raw.birds_singing);
            // Volumes are fractions. Classic mixes its four sounds at 0.2, 0.5, 0.4 and 0.3.
            classicBirdsSingingConfig.setVolume(0.2f);
            classicItemList.add(classicBirdsSingingConfig);
            SoundsSceneItemConfigBean classicThunderConfig = new SoundsSceneItemConfigBean();
            classicThunderConfig.setName("Thunder");
            classicThunderConfig.setResId(R.raw.thunder);
            classicThunderConfig.setVolume(0.5f);
            classicItemList.add(classicThunderConfig);
            SoundsSceneItemConfigBean classicRainConfig = new SoundsSceneItemConfigBean();
            classicRainConfig.setName("Rain");
            classicRainConfig.setResId(R.raw.rain);
            classicRainConfig.setVolume(0.4f);
            classicItemList.add(classicRainConfig);
            SoundsSceneItemConfigBean classicWindConfig = new SoundsSceneItemConfigBean();
            classicWindConfig.setName("Wind");
            classicWindConfig.setResId(R.raw.wind);
            classicWindConfig.setVolume(0.3f);
            classicItemList.add(classicWindConfig);

            // Each scene keeps its own item list, so the Rain entries in different scenes are
            // separate objects with separate volumes.
            classicScene.setItemConfigBeanList(classicItemList);
            defaultScenes.add(classicScene);

            SoundsScene oceanScene = new SoundsScene();
            oceanScene.setBgResId(R.mipmap.img_sounds_ocean);
            oceanScene.setPlayerBgResId(R.mipmap.img_sounds_ocean2);
            oceanScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_ocean);
            oceanScene.setName(getLocalizedString(R.string.title_sounds_theme_ocean));
            oceanScene.setTips("Smell the sea, Feel the breeze, Hear the ocean");
            ArrayList<SoundsSceneItemConfigBean> oceanItemList = new ArrayList<>();

            SoundsSceneItemConfigBean oceanSeagullsConfig = new SoundsSceneItemConfigBean();
            oceanSeagullsConfig.setName("Seagulls");
            oceanSeagullsConfig.setResId(R.raw.seagulls);
            oceanSeagullsConfig.setVolume(0.2f);
            oceanItemList.add(oceanSeagullsConfig);
            SoundsSceneItemConfigBean oceanWaveConfig = new SoundsSceneItemConfigBean();
            oceanWaveConfig.setName("Waves");
            oceanWaveConfig.setResId(R.raw.waves);
            oceanWaveConfig.setVolume(0.6f);
            oceanItemList.add(oceanWaveConfig);
            SoundsSceneItemConfigBean oceanLinerConfig = new SoundsSceneItemConfigBean();
            oceanLinerConfig.setName("Ocean Liner");
            oceanLinerConfig.setResId(R.raw.oceanliner);
            oceanLinerConfig.setVolume(0.1f);
            oceanItemList.add(oceanLinerConfig);
            SoundsSceneItemConfigBean oceanRainConfig = new SoundsSceneItemConfigBean();
            oceanRainConfig.setName("Rain");
            oceanRainConfig.setResId(R.raw.rain);
            oceanRainConfig.setVolume(0.1f);
            oceanItemList.add(oceanRainConfig);

            oceanScene.setItemConfigBeanList(oceanItemList);
            defaultScenes.add(oceanScene);

            SoundsScene midnightScene = new SoundsScene();
            midnightScene.setBgResId(R.mipmap.img_sounds_midnight);
            midnightScene.setPlayerBgResId(R.mipmap.img_sounds_midnight2);
            midnightScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_midnight);
            ArrayList<SoundsSceneItemConfigBean> midnightItemList = new ArrayList<>();

            SoundsSceneItemConfigBean midnightCricketsConfig = new SoundsSceneItemConfigBean();
            midnightCricketsConfig.setName("Night Crickets");
            midnightCricketsConfig.setResId(R.raw.night_crickets);
            midnightCricketsConfig.setVolume(0.4f);
            midnightItemList.add(midnightCricketsConfig);
            SoundsSceneItemConfigBean midnightWavecConfig = new SoundsSceneItemConfigBean();
            midnightWavecConfig.setName("Night Waves");
            midnightWavecConfig.setResId(R.raw.night_waves);
            midnightWavecConfig.setVolume(0.3f);
            midnightItemList.add(midnightWavecConfig);
            SoundsSceneItemConfigBean midnightRainConfig = new SoundsSceneItemConfigBean();
            midnightRainConfig.setName("Rain");
            midnightRainConfig.setResId(R.raw.rain);
            midnightRainConfig.setVolume(0.2f);
            midnightItemList.add(midnightRainConfig);
            SoundsSceneItemConfigBean midnightFanConfig = new SoundsSceneItemConfigBean();
            midnightFanConfig.setName("Fan");
            midnightFanConfig.setResId(R.raw.fan);
            midnightFanConfig.setVolume(0.1f);
            midnightItemList.add(midnightFanConfig);

            midnightScene.setItemConfigBeanList(midnightItemList);
            // The name is set after the items here. That order is harmless, because names are
            // copied from scenes into items only by the loop that runs after every scene is built.
            midnightScene.setName(getLocalizedString(R.string.title_sounds_theme_midnight));
            midnightScene.setTips("A peaceful and quiet night help you relax and calm your mind");
            defaultScenes.add(midnightScene);

            SoundsScene forrestScene = new SoundsScene();
            forrestScene.setBgResId(R.mipmap.img_sounds_forrest);
            forrestScene.setPlayerBgResId(R.mipmap.img_sounds_forrest2);
            forrestScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_forrest);
            forrestScene.setName(getLocalizedString(R.string.title_sounds_theme_forrest));
            forrestScene.setTips("Rain falls in the forest, help you sleep, study or focus");
            ArrayList<SoundsSceneItemConfigBean> forrestItemList = new ArrayList<>();

            SoundsSceneItemConfigBean forrestBirdsSingingConfig = new SoundsSceneItemConfigBean();
            forrestBirdsSingingConfig.setName("Birds Singing");
            forrestBirdsSingingConfig.setResId(R.raw.birds_singing);
            forrestBirdsSingingConfig.setVolume(0.5f);
            forrestItemList.add(forrestBirdsSingingConfig);
            SoundsSceneItemConfigBean forrestStreamcConfig = new SoundsSceneItemConfigBean();
            forrestStreamcConfig.setName("Stream");
            forrestStreamcConfig.setResId(R.raw.stream);
            forrestStreamcConfig.setVolume(0.1f);
            forrestItemList.add(forrestStreamcConfig);
            SoundsSceneItemConfigBean forrestRainConfig = new SoundsSceneItemConfigBean();
            forrestRainConfig.setName("Rain");
            forrestRainConfig.setResId(R.raw.rain);
            forrestRainConfig.setVolume(0.2f);
            forrestItemList.add(forrestRainConfig);
            SoundsSceneItemConfigBean forrestFanConfig = new SoundsSceneItemConfigBean();
            forrestFanConfig.setName("Night Crickets");
            forrestFanConfig.setResId(R.raw.night_crickets);
            forrestFanConfig.setVolume(0.4f);
            forrestItemList.add(forrestFanConfig);

            forrestScene.setItemConfigBeanList(forrestItemList);
            defaultScenes.add(forrestScene);

            SoundsScene babySleepingScene = new SoundsScene();
            babySleepingScene.setBgResId(R.mipmap.img_sounds_baby_sleeping);
            babySleepingScene.setPlayerBgResId(R.mipmap.img_sounds_baby_sleeping2);
            babySleepingScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_baby_sleeping);
            babySleepingScene.setName(getLocalizedString(R.string.title_sounds_theme_baby_sleeping));
            babySleepingScene.setTips("Colicky Baby Sleeps To This Magic Sound");
            ArrayList<SoundsSceneItemConfigBean> babySleepingItemList = new ArrayList<>();

            SoundsSceneItemConfigBean babySleepingAmnioticFluidConfig = new SoundsSceneItemConfigBean();
            babySleepingAmnioticFluidConfig.setName("Amniotic Fluid");
            babySleepingAmnioticFluidConfig.setResId(R.raw.amniotic_fluid);
            babySleepingAmnioticFluidConfig.setVolume(0.4f);
            babySleepingItemList.add(babySleepingAmnioticFluidConfig);
            SoundsSceneItemConfigBean babySleepingHeartBeatcConfig = new SoundsSceneItemConfigBean();
            babySleepingHeartBeatcConfig.setName("Heart Beat");
            babySleepingHeartBeatcConfig.setResId(R.raw.heart_beat);
            babySleepingHeartBeatcConfig.setVolume(0.3f);
            babySleepingItemList.add(babySleepingHeartBeatcConfig);
            SoundsSceneItemConfigBean babySleepingWhiteNoiseConfig = new SoundsSceneItemConfigBean();
            babySleepingWhiteNoiseConfig.setName("White Noise");
            babySleepingWhiteNoiseConfig.setResId(R.raw.white_noise);
            babySleepingWhiteNoiseConfig.setVolume(0.2f);
            babySleepingItemList.add(babySleepingWhiteNoiseConfig);

            babySleepingScene.setItemConfigBeanList(babySleepingItemList);
            defaultScenes.add(babySleepingScene);

            SoundsScene lullabyScene = new SoundsScene();
            lullabyScene.setBgResId(R.mipmap.img_sounds_baby_lullaby);
            lullabyScene.setPlayerBgResId(R.mipmap.img_sounds_baby_lullaby2);
            lullabyScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_lullaby);
            lullabyScene.setName(getLocalizedString(R.string.title_sounds_theme_lullaby));
            lullabyScene.setTips("Create a sense of comfort and security for your baby");
            ArrayList<SoundsSceneItemConfigBean> lullabyItemList = new ArrayList<>();

            SoundsSceneItemConfigBean lullabyLullabyConfig = new SoundsSceneItemConfigBean();
            lullabyLullabyConfig.setName("Lullaby");
            lullabyLullabyConfig.setResId(R.raw.lullaby);
            lullabyLullabyConfig.setVolume(0.3f);
            lullabyItemList.add(lullabyLullabyConfig);

            lullabyScene.setItemConfigBeanList(lullabyItemList);
            defaultScenes.add(lullabyScene);

            SoundsScene studyScene = new SoundsScene();
            studyScene.setBgResId(R.mipmap.img_sounds_study);
            studyScene.setPlayerBgResId(R.mipmap.img_sounds_study2);
            studyScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_for_study);
            studyScene.setName(getLocalizedString(R.string.title_sounds_theme_for_study));
            studyScene.setTips("It's time to block that all out and study better with white noise");
            ArrayList<SoundsSceneItemConfigBean> studyItemList = new ArrayList<>();

            SoundsSceneItemConfigBean studyChattingConfig = new SoundsSceneItemConfigBean();
            studyChattingConfig.setName("Chatting");
            studyChattingConfig.setResId(R.raw.chatting);
            studyChattingConfig.setVolume(0.3f);
            studyItemList.add(studyChattingConfig);
            SoundsSceneItemConfigBean studyLibraryConfig = new SoundsSceneItemConfigBean();
            studyLibraryConfig.setName("Library");
            studyLibraryConfig.setResId(R.raw.library);
            studyLibraryConfig.setVolume(0.4f);
            studyItemList.add(studyLibraryConfig);
            SoundsSceneItemConfigBean studyWritingConfig = new SoundsSceneItemConfigBean();
            studyWritingConfig.setName("Writing");
            studyWritingConfig.setResId(R.raw.writing);
            studyWritingConfig.setVolume(0.3f);
            studyItemList.add(studyWritingConfig);

            studyScene.setItemConfigBeanList(studyItemList);
            defaultScenes.add(studyScene);

            SoundsScene countrysideScene = new SoundsScene();
            countrysideScene.setBgResId(R.mipmap.img_sounds_countryside);
            countrysideScene.setPlayerBgResId(R.mipmap.img_sounds_countryside2);
            countrysideScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_countryside);
            countrysideScene.setName(getLocalizedString(R.string.title_sounds_theme_countryside));
            countrysideScene.setTips("Relax, unwind and fall asleep to the relaxing sounds of nature");
            ArrayList<SoundsSceneItemConfigBean> countrysideItemList = new ArrayList<>();

            SoundsSceneItemConfigBean countrysideFieldWindConfig = new SoundsSceneItemConfigBean();
            countrysideFieldWindConfig.setName("Field Wind");
            countrysideFieldWindConfig.setResId(R.raw.fieldwind);
            countrysideFieldWindConfig.setVolume(0.3f);
            countrysideItemList.add(countrysideFieldWindConfig);
            SoundsSceneItemConfigBean countrysideAnimalsConfig = new SoundsSceneItemConfigBean();
            countrysideAnimalsConfig.setName("Animals");
            countrysideAnimalsConfig.setResId(R.raw.animals);
            countrysideAnimalsConfig.setVolume(0.1f);
            countrysideItemList.add(countrysideAnimalsConfig);
            SoundsSceneItemConfigBean countrysideCricketsConfig = new SoundsSceneItemConfigBean();
            countrysideCricketsConfig.setName("Crickets");
            countrysideCricketsConfig.setResId(R.raw.crickets);
            countrysideCricketsConfig.setVolume(0.3f);
            countrysideItemList.add(countrysideCricketsConfig);
            SoundsSceneItemConfigBean countrysideStreamConfig = new SoundsSceneItemConfigBean();
            countrysideStreamConfig.setName("Stream");
            countrysideStreamConfig.setResId(R.raw.stream);
            countrysideStreamConfig.setVolume(0.1f);
            countrysideItemList.add(countrysideStreamConfig);

            countrysideScene.setItemConfigBeanList(countrysideItemList);
            defaultScenes.add(countrysideScene);


            SoundsScene winterHutScene = new SoundsScene();
            winterHutScene.setBgResId(R.mipmap.img_sounds_winter_hut);
            winterHutScene.setPlayerBgResId(R.mipmap.img_sounds_winter_hut2);
            winterHutScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_winterhut);
            ArrayList<SoundsSceneItemConfigBean> winterHutItemList = new ArrayList<>();

            SoundsSceneItemConfigBean winterHutStormConfig = new SoundsSceneItemConfigBean();
            winterHutStormConfig.setName("Storm");
            winterHutStormConfig.setResId(R.raw.storm);
            winterHutStormConfig.setVolume(0.1f);
            winterHutItemList.add(winterHutStormConfig);

            SoundsSceneItemConfigBean winterHutBonfireConfig = new SoundsSceneItemConfigBean();
            winterHutBonfireConfig.setName("Bonfire");
            winterHutBonfireConfig.setResId(R.raw.bonfire);
            winterHutBonfireConfig.setVolume(0.4f);
            winterHutItemList.add(winterHutBonfireConfig);
            SoundsSceneItemConfigBean winterHutCatConfig = new SoundsSceneItemConfigBean();
            winterHutCatConfig.setName("Cat");
            winterHutCatConfig.setResId(R.raw.cat);
            winterHutCatConfig.setVolume(0.4f);
            winterHutItemList.add(winterHutCatConfig);

            winterHutScene.setItemConfigBeanList(winterHutItemList);
            // As with Midnight, the name is set late, which still comes before the item-naming
            // loop.
            winterHutScene.setName(getLocalizedString(R.string.title_sounds_theme_winterhut));
            winterHutScene.setTips("Enjoy the relaxing crackle of the fireplace in your cozy winter hut");
            defaultScenes.add(winterHutScene);

            SoundsScene spaceshipScene = new SoundsScene();
            spaceshipScene.setBgResId(R.mipmap.img_sounds_spaceship);
            spaceshipScene.setPlayerBgResId(R.mipmap.img_sounds_spaceship2);
            spaceshipScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_spaceship);
            spaceshipScene.setName(getLocalizedString(R.string.title_sounds_theme_spaceship));
            spaceshipScene.setTips("A relaxing experience that will transport you to the final frontier");
            ArrayList<SoundsSceneItemConfigBean> spaceshipItemList = new ArrayList<>();

            SoundsSceneItemConfigBean spaceshipSpaceshipConfig = new SoundsSceneItemConfigBean();
            spaceshipSpaceshipConfig.setName("Spaceship");
            spaceshipSpaceshipConfig.setResId(R.raw.spaceship);
            spaceshipSpaceshipConfig.setVolume(0.3f);
            spaceshipItemList.add(spaceshipSpaceshipConfig);

            spaceshipScene.setItemConfigBeanList(spaceshipItemList);
            defaultScenes.add(spaceshipScene);

            SoundsScene airplaneScene = new SoundsScene();
            airplaneScene.setBgResId(R.mipmap.img_sounds_airplane);
            airplaneScene.setPlayerBgResId(R.mipmap.img_sounds_airplane2);
            airplaneScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_airplane);
            ArrayList<SoundsSceneItemConfigBean> airplaneItemList = new ArrayList<>();

            SoundsSceneItemConfigBean airplaneAirplaneConfig = new SoundsSceneItemConfigBean();
            airplaneAirplaneConfig.setName("Air Plane");
            airplaneAirplaneConfig.setResId(R.raw.airplane);
            airplaneAirplaneConfig.setVolume(0.2f);
            airplaneItemList.add(airplaneAirplaneConfig);

            airplaneScene.setItemConfigBeanList(airplaneItemList);
            // This late name is also in place before the item-naming loop runs.
            airplaneScene.setName(getLocalizedString(R.string.title_sounds_theme_airplane));
            airplaneScene.setTips("A immersive experience that will transport you to the skies");
            defaultScenes.add(airplaneScene);

            SoundsScene cafeScene = new SoundsScene();
            cafeScene.setBgResId(R.mipmap.img_sounds_cafe);
            cafeScene.setPlayerBgResId(R.mipmap.img_sounds_cafe2);
            cafeScene.setBgMaskResId(R.drawable.bg_sounds_theme_item_image_mask_cafe);
            cafeScene.setName(getLocalizedString(R.string.title_sounds_theme_cafe));
            cafeScene.setTips("A cozy and inviting coffee shop can help you sleep better and reduce stress");
            ArrayList<SoundsSceneItemConfigBean> cafeItemList = new ArrayList<>();

            SoundsSceneItemConfigBean cafeUrbanRainConfig = new SoundsSceneItemConfigBean();
            cafeUrbanRainConfig.setName("Urban Rain");
            cafeUrbanRainConfig.setResId(R.raw.urban_rain);
            cafeUrbanRainConfig.setVolume(0.5f);
            cafeItemList.add(cafeUrbanRainConfig);
            SoundsSceneItemConfigBean cafeBaristaConfig = new SoundsSceneItemConfigBean();
            cafeBaristaConfig.setName("Barista");
            cafeBaristaConfig.setResId(R.raw.barista);
            cafeBaristaConfig.setVolume(0.1f);
            cafeItemList.add(cafeBaristaConfig);
            SoundsSceneItemConfigBean cafeChatterConfig = new SoundsSceneItemConfigBean();
            cafeChatterConfig.setName("Chatter");
            cafeChatterConfig.setResId(R.raw.chatter);
            cafeChatterConfig.setVolume(0.4f);
            cafeItemList.add(cafeChatterConfig);
            SoundsSceneItemConfigBean cafePatioConfig = new SoundsSceneItemConfigBean();
            cafePatioConfig.setName("Patio");
            cafePatioConfig.setResId(R.raw.patio);
            cafePatioConfig.setVolume(0.1f);
            cafeItemList.add(cafePatioConfig);

            cafeScene.setItemConfigBeanList(cafeItemList);
            defaultScenes.add(cafeScene);

            // Runs only after all twelve scenes are named and copies each scene's name into its
            // items. Stored records are later matched on this name.
            Iterator<SoundsScene> scenesIterator = defaultScenes.iterator();
            while (scenesIterator.hasNext()) {
                SoundsScene sceneItem = scenesIterator.next();
                Iterator<SoundsSceneItemConfigBean> itemsIterator = sceneItem.getItemConfigBeanList().iterator();
                while (itemsIterator.hasNext()) {
                    itemsIterator.next().setSoundsSceneName(sceneItem.getName());
                }
            }

            // Attach the catalog's icon and mix id to each preset sound
            List<SoundResource> catalogItems = SoundsCatalog.getInstance().items;
            Iterator<SoundsScene> sceneIterator = defaultScenes.iterator();
            while (sceneIterator.hasNext()) {
                SoundsScene sceneItem = sceneIterator.next();
                for (SoundsSceneItemConfigBean itemConfig : sceneItem.getItemConfigBeanList()) {
                    for (SoundResource soundRes : catalogItems) {
                        // An item takes the icon of every catalog entry with the same raw
                        // resource, so if several entries match, the last one wins.
                        if (itemConfig.getResId() == soundRes.rawResId) {
                            itemConfig.setIconResId(soundRes.iconResId);
                            // The mix id needs the name to match as well as the resource.
                            if (itemConfig.getName().equals(soundRes.name)) {
                                // For example, Classic's Rain item gets a mix id only if a catalog
                                // entry uses R.raw.rain and is also named exactly "Rain";
                                // otherwise no mix id is set here.
                                itemConfig.setMixId(soundRes.id);
                            }
                        }
                    }
                }
            }
        }
        return defaultScenes;
    }

    // Copies the stored id and volume of matching local records onto the scene's items
    public static void setConfigBeanToSoundsSceneItemConfigBeanAndSetToSoundsScene(List<SoundsSceneItemConfigBean> localRecords, SoundsScene scene) {
        // Every stored record is checked against every item. If several records match one item,
        // the last match's id and volume are kept.
        Iterator<SoundsSceneItemConfigBean> itemIterator =  scene.getItemConfigBeanList().iterator();
        while (itemIterator.hasNext()) {
            SoundsSceneItemConfigBean configBean = itemIterator.next();
            Iterator<SoundsSceneItemConfigBean> localIterator = localRecords.iterator();
            while (localIterator.hasNext()) {
                SoundsSceneItemConfigBean local = localIterator.next();
                if (isSameItem(configBean, local)) {
                    configBean.setId(local.getId());
                    // A matching stored volume replaces the preset default, so a user's adjusted
                    // level survives a rebuild.
                    configBean.setVolume(local.getVolume());
                }
            }
        }
    }



    /**
     * Presets all carry id 0 until stored, so an item is told apart by its scene, record and sound.
     */
    public static boolean isSameItem(SoundsSceneItemConfigBean a, SoundsSceneItemConfigBean b) {
        // TextUtils.equals treats two null names as equal, so items without a scene name match on
        // record id and resource alone.
        return a.getRecordId() == b.getRecordId() && a.getResId() == b.getResId() && TextUtils.equals(a.getSoundsSceneName(), b.getSoundsSceneName());
    }

    /**
     * Reads every stored item once, pushes matching ids and volumes onto both preset and custom
     * scenes, and returns that stored list unchanged.
     */
    public final List<SoundsSceneItemConfigBean> getAllSceneItems() {
        List<SoundsSceneItemConfigBean> allRecords = AppDatabase.INSTANCE.getSoundsDao().getAll();
        // Builds the presets if they do not exist yet, so this method works even before buildState
        // has run.
        List<SoundsScene> presetScenes = getDefaultScenes();
        for (SoundsScene scene : presetScenes) {
            setConfigBeanToSoundsSceneItemConfigBeanAndSetToSoundsScene(allRecords, scene);
        }


        // Custom scenes are updated from the same stored list, so one database read serves both
        // loops.
        for (SoundsScene scene : (ArrayList<SoundsScene>) customScenes) {
            setConfigBeanToSoundsSceneItemConfigBeanAndSetToSoundsScene(allRecords, scene);
        }
        return allRecords;
    }

    
    /**
     * Deletes the scene's items from the database one call at a time. The scene's in-memory item
     * list and the manager's lists are left as they are.
     */
    public static void deleteSceneItems(SoundsScene scene) {
        for (SoundsSceneItemConfigBean item : scene.getItemConfigBeanList()) {
            AppDatabase.INSTANCE.getSoundsDao().delete(item);
        }
    }

    public static void logLocalRecords() {

        // Returns before touching the database when AppLog.debug is false.
        if (!AppLog.debug)
            return;

        List<SoundsSceneItemConfigBean> records = AppDatabase.INSTANCE.getSoundsDao().getAll();
        for (SoundsSceneItemConfigBean record : records) {
            AppLog.log("Sounds Record,Fr Local:%s", record.toString());
        }
    }

    public static void startPlayerService(Context context) {
        // The intent carries only the action string and no extras.
        Intent intent = new Intent(context, SoundsService.class);
        intent.setAction("ACTION_PLAYER");
        context.startService(intent);
    }

    /**
     * Stores the given play status and hands it to the background service.
     */
    public final void applyPlayStatus(Context context, int status) {
        // load runs before the status change, so save writes the newly loaded fields together with
        // the new status.
        SleepPlayback player = this.player;
        player.load();
        player.setPlayStatus(status);
        player.save();
        // Started only after the save, so anything that reads the stored playback once the service
        // runs sees the new status.
        startPlayerService(context);
    }
}

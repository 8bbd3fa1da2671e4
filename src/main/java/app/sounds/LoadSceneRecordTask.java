/*
 * Loads one custom scene record by id on the calling thread and posts it as a
 * GetSoundsSceneItemConfigEvent. When complete is set, it also loads every item config. For a
 * finished stored record, it then rebuilds the record's volume string from the configs that belong
 * to it.
 */
package app.sounds;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.event.GetSoundsSceneItemConfigEvent;

import app.util.TimeFormatter;

import java.util.List;

public final class LoadSceneRecordTask implements Runnable {
    public final SoundsCatalog manager;
    public final int sceneId;
    public final boolean complete;

    public LoadSceneRecordTask(SoundsCatalog manager, int sceneId, boolean complete) {
        this.manager = manager;
        this.sceneId = sceneId;
        this.complete = complete;
    }

    @Override
    public final void run() {
        // Throws NullPointerException here if manager is null; the catalog is otherwise unused.
        manager.getClass();

        SoundsSceneCustomRecordBean record = null;
        AppDatabase db = AppDatabase.INSTANCE;
        List<SoundsSceneCustomRecordBean> data = db.getSoundsDao().getCustomRecordById(sceneId);
        boolean isFound = false;
        // Only the first match is used. With no match, a new record carrying just the id is
        // posted, so event.payload is never null.
        if (data != null && data.size() > 0) {
            record = data.get(0);
            isFound = true;
        } else {
            record = new SoundsSceneCustomRecordBean();
            record.id = sceneId;
        }

        List<SoundsSceneItemConfigBean> sceneItemConfigs = null;
        // When complete is false, event.sceneItemConfigs stays null.
        if (complete) {
            // All configs go on the event, not only this record's; filtering by record id happens
            // only for the volume string.
            sceneItemConfigs = db.getSoundsDao().getAllItemConfigs();
            if (isFound && record.finished == 1 && sceneItemConfigs != null) {
                int recordId = record.id;
                StringBuilder mixItemVolumes = new StringBuilder();
                for (SoundsSceneItemConfigBean sceneItemConfig : sceneItemConfigs) {
                    if (recordId == sceneItemConfig.getRecordId()) {
                        // Volumes keep the config order and each formatted value is followed by a
                        // comma, so two matching configs give "a,b," with a trailing comma.
                        mixItemVolumes.append(TimeFormatter.NUMBER_FORMAT.format(sceneItemConfig.getVolume())).append(",");
                    }
                }
                record.mixItemVolumes = mixItemVolumes.toString();
            }
        }

        GetSoundsSceneItemConfigEvent event = new GetSoundsSceneItemConfigEvent();
        event.sceneItemConfigs = sceneItemConfigs;
        event.payload = record;
        event.post();
    }
}

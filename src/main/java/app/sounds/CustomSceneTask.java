package app.sounds;

import android.app.Activity;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.dao.SoundsDao;

import app.sleep.model.SoundTrack;
import app.sleep.model.SoundsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * One runnable for several background tasks; kind selects the task and the owner's type:
 * 4 custom mix step 1 (a record's chosen sounds), 5 player screen (delete a custom scene).
 */
public final class CustomSceneTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public CustomSceneTask(Object owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Step 1: the record's sounds start out chosen, each at its stored volume; a new
                // record has none.
                SoundsSceneCustomRecordBean record = (SoundsSceneCustomRecordBean) first;
                ArrayList<SoundTrack> selected = new ArrayList<>();
                if (record.mixItemIds != null) {
                    String[] ids = record.mixItemIds.split(",");
                    String[] volumes = record.mixItemVolumes == null ? new String[0] : record.mixItemVolumes.split(",");
                    for (int i = 0; i < ids.length && i < record.mixItemCount; i++) {
                        for (SoundTrack track : (List<SoundTrack>) second) {
                            if (String.valueOf(track.sound.id).equals(ids[i])) {
                                track.enabled = true;
                                if (i < volumes.length) {
                                    track.volume = Float.parseFloat(volumes[i]);
                                }
                                selected.add(track);
                            }
                        }
                    }
                }
                ((SceneEditViewModel) owner).mixItems.postValue(selected);
                return;
            }
            case 5: {
                // Player screen, delete confirmed: the scene's rows leave the database, the scene
                // leaves the custom list, and the screen closes.
                SoundsScene scene = (SoundsScene) first;
                SoundsDao dao = AppDatabase.INSTANCE.getSoundsDao();
                dao.deleteItemConfigs(scene.getRecordId());
                dao.deleteCustomRecord(scene.getRecordId());
                SoundsSceneManager.getInstance().getCustomScenes().remove(scene);
                Activity activity = (Activity) second;
                activity.runOnUiThread(activity::finish);
                return;
            }
            default:
                return;
        }
    }
}

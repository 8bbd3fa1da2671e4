package tasks;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.torvavel.common.base.BaseApplication;
import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.dao.SoundsDao;
import com.torvavel.sweetsleep.event.EditSoundsSceneEvent;
import com.torvavel.sweetsleep.event.NewSoundsSceneEvent;

import app.sleep.model.SoundsScene;
import app.sounds.SoundsCatalog;
import app.sounds.SoundsSceneManager;
import app.sounds.ToggleViewModel;
import app.ui.BaseEvent;
import app.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * One runnable for several background tasks; kind selects the task: 2 custom mix step 2, Save
 * (owner the ToggleViewModel, then the colour, the record and the name).
 */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ActionRunnable(Object owner, Object first, Object second, Object third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The record is finished with its name, colour and a cover in that colour; its
                // sound rows are written anew, and the screens hear of the new or changed scene.
                SoundsSceneCustomRecordBean record = (SoundsSceneCustomRecordBean) second;
                record.bgColorName = (String) first;
                record.soundsSceneName = (String) third;
                File cover = new File(BaseApplication.instance.getFilesDir(), "scene_" + record.id + "_" + record.bgColorName.substring(1) + ".png");
                Bitmap bitmap = Bitmap.createBitmap(270, 480, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(record.bgColorName));
                try (FileOutputStream out = new FileOutputStream(cover)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
                record.bgImageSavePath = cover.getPath();
                record.finished = 1;
                SoundsDao dao = AppDatabase.INSTANCE.getSoundsDao();
                dao.updateCustomRecords(record);
                dao.deleteItemConfigs(record.id);
                SoundsScene scene = SoundsCatalog.toMixModel(record);
                dao.insertAll(scene.getItemConfigBeanList().toArray(new SoundsSceneItemConfigBean[0]));
                // An edited scene replaces its old entry; a new one is put first by the main screen.
                BaseEvent event = new NewSoundsSceneEvent();
                ArrayList<SoundsScene> customScenes = SoundsSceneManager.getInstance().getCustomScenes();
                for (int i = 0; i < customScenes.size(); i++) {
                    if (customScenes.get(i).getRecordId() == record.id) {
                        customScenes.set(i, scene);
                        event = new EditSoundsSceneEvent();
                    }
                }
                event.payload = scene;
                event.post();
                ((ToggleViewModel) owner).toggle.postValue(Boolean.TRUE);
                return;
            }
            default:
                return;
        }
    }
}

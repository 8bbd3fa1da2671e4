package app.sleep.ui;

import android.app.Activity;
import android.content.Intent;

import app.sleep.model.SleepSession;
import app.sleep.model.SoundTrack;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.dao.AppDatabase;
import com.torvavel.sweetsleep.dao.SoundsDao;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit2Activity;
import com.torvavel.sweetsleep.ui.SleepActivity;

import app.util.TimeFormatter;

/**
 * One runnable for several deferred tasks; kind selects the task and the owner's type.
 */
public final class PageTaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public PageTaskRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                // Breath result: close it.
                ((Activity) owner).finish();
                return;
            case 22: {
                // Custom mix step 1, Next: the chosen sounds and volumes go into the record, then
                // step 2 opens for it.
                SoundsCustomSceneAddEdit1Activity activity = (SoundsCustomSceneAddEdit1Activity) owner;
                SoundsSceneCustomRecordBean record = activity.sceneBean;
                StringBuilder ids = new StringBuilder();
                StringBuilder volumes = new StringBuilder();
                for (SoundTrack track : activity.selectedSounds) {
                    ids.append(track.sound.id).append(',');
                    volumes.append(TimeFormatter.NUMBER_FORMAT.format(track.volume)).append(',');
                }
                record.mixItemIds = ids.toString();
                record.mixItemVolumes = volumes.toString();
                record.mixItemCount = activity.selectedSounds.size();
                SoundsDao dao = AppDatabase.INSTANCE.getSoundsDao();
                if (dao.getCustomRecordById(record.id).isEmpty()) {
                    dao.insertCustomRecord(record);
                } else {
                    dao.updateCustomRecords(record);
                }
                activity.runOnUiThread(() -> activity.startActivityForResult(
                        new Intent(activity, SoundsCustomSceneAddEdit2Activity.class).putExtra("recordId", record.id), 104));
                return;
            }
            case 24: {
                // Main screen: open the sleep page.
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(activity, SleepActivity.class));
                return;
            }
            case 25: {
                // Main screen: the stored sleep session, read into its own copy: loading the shared
                // one here would race the main thread's edits of it.
                SleepSession session = new SleepSession();
                session.load();
                ((PlayerViewModel) owner).settingsLiveData.postValue(session);
                return;
            }
            default:
                return;
        }
    }
}

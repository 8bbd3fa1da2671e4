package app.sleep.ui;

import android.app.Activity;
import android.content.Intent;

import com.torvavel.sweetsleep.bean.SoundsSceneCustomRecordBean;
import com.torvavel.sweetsleep.sounds.SoundsCustomSceneAddEdit1Activity;

import app.sleep.model.SleepPlayback;

import java.util.List;

/**
 * One runnable for several main-thread tasks; kind selects the task: 8 main screen, Add mix (the
 * stored custom records in, step 1 opened for a new record id).
 */
public final class AddMixRunnable implements Runnable {
    public final Object data;
    public final int kind;
    public final Object owner;
    public final Object extra;

    public AddMixRunnable(Object data, int kind, Object owner, Object extra) {
        this.data = data;
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // The new record takes the next id after every stored one; ids start at 1, since
                // preset sounds are stored under record 0.
                int recordId = 1;
                for (SoundsSceneCustomRecordBean record : (List<SoundsSceneCustomRecordBean>) data) {
                    recordId = Math.max(recordId, record.id + 1);
                }
                // The playing scene is paused, so the sounds previewed in step 1 play alone.
                SleepPlayback playback = (SleepPlayback) extra;
                Activity activity = (Activity) owner;
                if (playback != null && playback.isPlaying()) {
                    playback.pause(activity);
                }
                activity.startActivity(new Intent(activity, SoundsCustomSceneAddEdit1Activity.class).putExtra("recordId", recordId));
                return;
            }
            default:
                return;
        }
    }
}

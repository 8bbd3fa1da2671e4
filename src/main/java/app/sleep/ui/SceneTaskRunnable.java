package app.sleep.ui;

import android.app.Activity;

import app.dispatch.DispatchRunnable;
import app.sounds.SoundsSceneManager;
import app.util.PrefsUtil;

import breath.BreathManager;

import com.torvavel.sweetsleep.breath.BreathStartActivity;
import com.torvavel.sweetsleep.ui.SoundsPlayerActivity;

/**
 * One runnable for several deferred tasks; kind selects the task and the owner's type.
 */
public final class SceneTaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public SceneTaskRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                // Breath start screen, once the result screen shows: the session screen closes.
                ((BreathStartActivity.CycleCallback) owner).host.finish();
                return;
            case 23:
                // Main screen: open the breath page.
                BreathManager.openBreathPage((Activity) owner);
                return;
            case 24:
                // Main screen: a fresh snapshot of the playback and every scene.
                ((PlayerViewModel) owner).sceneLiveData.postValue(SoundsSceneManager.buildState());
                return;
            case 25:
                // Player screen: every stored sound of every scene.
                ((SceneListViewModel) owner).scenesLiveData.postValue(SoundsSceneManager.getInstance().getAllSceneItems());
                return;
            case 26:
                // Player screen, after its rows show their values: the sliders report changes.
                ((SoundsPlayerActivity) owner).bindSliders();
                return;
            case 27:
                // First start: store each preset scene's sounds, then let the splash go on.
                new DispatchRunnable(SoundsSceneManager.getInstance(), null, 19).run();
                PrefsUtil.saveBoolean("IS_FIRST_INIT_1.1.0", false);
                ((ToggleViewModel) owner).enabled.postValue(Boolean.TRUE);
                return;
            default:
                return;
        }
    }
}

/*
 * Exposes the scene item list as live data. loadScenes returns at once after queuing
 * SceneTaskRunnable, built with this view model and code 25, on the background executor.
 */
package app.sleep.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvavel.sweetsleep.bean.SoundsSceneItemConfigBean;

import java.util.List;

import executor.BackgroundExecutor;

public final class SceneListViewModel extends ViewModel {
    public final MutableLiveData<List<SoundsSceneItemConfigBean>> scenesLiveData = new MutableLiveData<>();

    public final void loadScenes() {
        BackgroundExecutor.INSTANCE.executeTask(new SceneTaskRunnable(this, 25));
    }
}

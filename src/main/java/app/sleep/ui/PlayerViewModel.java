/*
 * Holds two live data holders for the player screen, one for SoundsState and one for SleepSession;
 * both start with no value set.
 */
package app.sleep.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.sleep.model.SleepSession;
import app.sleep.model.SoundsState;

public final class PlayerViewModel extends ViewModel {
    public final MutableLiveData<SoundsState> sceneLiveData;
    public final MutableLiveData<SleepSession> settingsLiveData;

    public PlayerViewModel() {
        sceneLiveData = new MutableLiveData<>();
        settingsLiveData = new MutableLiveData<>();
    }
}

/*
 * ViewModel holding an observable SoundTrack list, null until a value is set.
 */
package app.sounds;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.sleep.model.SoundTrack;

import java.util.List;

public final class SceneEditViewModel extends ViewModel {
    public final MutableLiveData<List<SoundTrack>> mixItems = new MutableLiveData<>();
}

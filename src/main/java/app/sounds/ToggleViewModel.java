/*
 * ViewModel holding one observable Boolean, null until a value is set.
 */
package app.sounds;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {
    public final MutableLiveData<Boolean> toggle = new MutableLiveData<>();
}

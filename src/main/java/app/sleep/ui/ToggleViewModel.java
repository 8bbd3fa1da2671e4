/*
 * Holds one observable Boolean, enabled, which starts with no value.
 */
package app.sleep.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {

    public final MutableLiveData<Boolean> enabled =new MutableLiveData();
}

/*
 * ViewModel with no fields; it adds nothing to the base class.
 */
package app.sleep.ui;

import androidx.lifecycle.ViewModel;

public final class PlainViewModel extends ViewModel {
    public PlainViewModel() {
    }
}

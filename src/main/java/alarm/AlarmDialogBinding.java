/*
 * Wraps an already inflated ConstraintLayout so it can be passed where a ViewBinding is expected;
 * getRoot returns the same instance the constructor received.
 */
package alarm;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The alarm dialog's content: its root alone. */
public final class AlarmDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public AlarmDialogBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package dialog;

import android.app.Dialog;

import com.torvavel.sweetsleep.widget.AlarmDialogView;

/** Ties an AlarmDialogView's gestures to the dialog that shows it. */
public final class AlarmGestureHandler implements AlarmDialogView.AlarmGestureListener {
    public final Dialog dialog;

    public AlarmGestureHandler(Dialog dialog) {
        this.dialog = dialog;
    }
}

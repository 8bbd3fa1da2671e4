package dialog;

import android.app.Dialog;

import com.torvavel.sweetsleep.widget.AlarmDialogView;

/** Ties an AlarmDialogView's gestures to the dialog that shows it. */
public final class AlarmDialog$GestureHandler implements AlarmDialogView.AlarmGestureListener {
    public final Dialog this$0;

    public AlarmDialog$GestureHandler(Dialog dialog) {
        this.this$0 = dialog;
    }
}

/*
 * Inflates a two-button layout into a TwoTextLinearBinding. The button listeners are attached in
 * show, after the superclass has shown the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sweet.sleep.R;

import app.sleep.listeners.SleepActionClickListener;
import app.sleep.listeners.SleepClickListener;
import app.ui.BindingDialog;
import app.ui.binding.TwoTextLinearBinding;

/** Asks to open the app's notification settings (SleepActionClickListener 6) or not (SleepClickListener 6). */
public final class NotificationPermissionDialog extends BindingDialog {

    public NotificationPermissionDialog(Context context) {
        super(context);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.notification_permission_dialog, null, false);
        // tvCancel becomes secondaryText and tvConfirm becomes primaryText; show uses these two
        // fields when it wires the listeners.
        return new TwoTextLinearBinding((LinearLayout) view, view.findViewById(R.id.tvCancel), view.findViewById(R.id.tvConfirm));
    }

    @Override
    public final void show() {
        // The listeners are set again on every show, replacing the earlier ones; both listener
        // classes receive action 6.
        super.show();
        ((TwoTextLinearBinding) this.binding).secondaryText.setOnClickListener(new SleepActionClickListener(this, 6));
        ((TwoTextLinearBinding) this.binding).primaryText.setOnClickListener(new SleepClickListener(this, 6));
    }
}

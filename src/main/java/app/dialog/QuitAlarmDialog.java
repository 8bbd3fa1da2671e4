/*
 * Inflates quit_alarm_dialog into a TwoTextLinearBinding. On each show, it attaches a kind 10
 * SleepActionClickListener and a kind 8 SleepClickListener to the binding's two texts.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sweet.sleep.R;

import app.ui.BindingDialog;
import app.util.AppLog;
import app.ui.binding.TwoTextLinearBinding;
import app.sleep.listeners.SleepActionClickListener;
import app.sleep.listeners.SleepClickListener;

public final class QuitAlarmDialog extends BindingDialog {
    public static final int DEFAULT_KIND = 0;

    public QuitAlarmDialog(Context context) {
        super(context);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.quit_alarm_dialog, null, false);
        // ivAlarm must exist in the layout even though only the cancel and confirm texts go into
        // the binding. i names whichever required view is found missing first.
        int i = R.id.ivAlarm;
        ImageView imageView = AppLog.findChildView(R.id.ivAlarm, inflate);
        if (imageView != null) {
            i = R.id.tvCancel;
            TextView cancelText = AppLog.findChildView(R.id.tvCancel, inflate);
            if (cancelText != null) {
                i = R.id.tvConfirm;
                TextView confirmText = AppLog.findChildView(R.id.tvConfirm, inflate);
                if (confirmText != null) {
                    // The root must be a LinearLayout, or the cast throws ClassCastException.
                    return new TwoTextLinearBinding((LinearLayout) inflate, cancelText, confirmText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void show() {
        // The binding is read only after super.show() returns. Each show sets fresh listeners,
        // which replace those from an earlier show because a view keeps a single click listener.
        super.show();
        ((TwoTextLinearBinding) this.binding).secondaryText.setOnClickListener(new SleepActionClickListener(this, 10));
        ((TwoTextLinearBinding) this.binding).primaryText.setOnClickListener(new SleepClickListener(this, 8));
    }
}

/*
 * Inflates quit_breath_dialog into a LinearTextPairBinding. showWithListener shows the dialog and
 * attaches an ActionClickListener carrying the caller's PickerListener, plus a kind 9
 * SleepClickListener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sleep.ui.PickerListener;

import com.sweet.sleep.R;

import app.ui.ActionClickListener;
import app.ui.BindingDialog;
import app.util.AppLog;
import app.ui.binding.LinearTextPairBinding;
import app.sleep.listeners.SleepClickListener;

public final class QuitBreathDialog extends BindingDialog {
    public static final int DEFAULT_KIND = 0;

    public QuitBreathDialog(Context context) {
        super(context);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.quit_breath_dialog, null, false);
        // As in the other dialogs, ivAlarm must be present even though the binding does not store
        // it, and i makes the exception name the first view that is missing.
        int i = R.id.ivAlarm;
        ImageView imageView = AppLog.findChildView(R.id.ivAlarm, inflate);
        if (imageView != null) {
            i = R.id.tvCancel;
            TextView cancelText = AppLog.findChildView(R.id.tvCancel, inflate);
            if (cancelText != null) {
                i = R.id.tvConfirm;
                TextView confirmText = AppLog.findChildView(R.id.tvConfirm, inflate);
                if (confirmText != null) {
                    return new LinearTextPairBinding((LinearLayout) inflate, cancelText, confirmText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * This class attaches its click listeners only here. Calling show() alone, which this class
     * does not override, sets none of them.
     */
    public final void showWithListener(PickerListener listener) {
        show();
        ((LinearTextPairBinding) this.binding).secondaryText.setOnClickListener(new ActionClickListener(this, listener, 2));
        ((LinearTextPairBinding) this.binding).primaryText.setOnClickListener(new SleepClickListener(this, 9));
    }

    public interface QuitBreathListener {
    }
}

/*
 * Builds the view binding for a dialog from the dialog_delete_sounds_scene layout, which must hold
 * a tvCancel and a tvConfirm text. DialogClickListener with kind 1 creates and shows it, then puts
 * listeners on both texts.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sweet.sleep.R;

import app.ui.BindingDialog;
import app.util.AppLog;
import app.ui.binding.LinearTextPairPanelBinding;

public final class DeleteSoundsDialog extends BindingDialog {
    public static final int DEFAULT_KIND = 0;

    public DeleteSoundsDialog(Context context) {
        super(context);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_sounds_scene, null, false);
        // i always holds the ID being looked up, so the exception below names the first view found
        // missing. For example, with tvCancel present and tvConfirm absent, the message carries
        // tvConfirm's resource name.
        int i = R.id.tvCancel;
        TextView cancelText = AppLog.findChildView(R.id.tvCancel, inflate);
        if (cancelText != null) {
            i = R.id.tvConfirm;
            TextView confirmText = AppLog.findChildView(R.id.tvConfirm, inflate);
            if (confirmText != null) {
                // The cast needs the layout root to be a LinearLayout, or it throws
                // ClassCastException.
                return new LinearTextPairPanelBinding((LinearLayout) inflate, cancelText, confirmText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}

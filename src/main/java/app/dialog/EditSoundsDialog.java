/*
 * Inflates dialog_edit_sounds_scene and builds a DialogBinding from its root LinearLayout and
 * three required texts: tvConfirm, tvDelete and tvTitle. DialogClickListener with kind 1 takes
 * this dialog as its target.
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
import app.ui.binding.DialogBinding;

public final class EditSoundsDialog extends BindingDialog {
    public static final int DEFAULT_KIND = 0;

    public EditSoundsDialog(Context context) {
        super(context);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_sounds_scene, null, false);
        // i tracks the ID under lookup, so the thrown message names the first view that is
        // missing. With tvConfirm and tvDelete found but tvTitle absent, it reports tvTitle's
        // resource name.
        int i = R.id.tvConfirm;
        TextView confirmText = AppLog.findChildView(R.id.tvConfirm, inflate);
        if (confirmText != null) {
            i = R.id.tvDelete;
            TextView deleteText = AppLog.findChildView(R.id.tvDelete, inflate);
            if (deleteText != null) {
                i = R.id.tvTitle;
                TextView titleText = AppLog.findChildView(R.id.tvTitle, inflate);
                if (titleText != null) {
                    // The root must be a LinearLayout for this cast, or ClassCastException is
                    // thrown.
                    return new DialogBinding((LinearLayout) inflate, confirmText, deleteText, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}

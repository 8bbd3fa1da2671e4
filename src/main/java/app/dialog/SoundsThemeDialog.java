/*
 * Builds the binding for a dialog that holds a single RecyclerView from sounds_theme_dialog.
 * Through getHeightRatio, it reports a height ratio of 0.75 to BindingDialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sweet.sleep.R;

import app.ui.BindingDialog;
import app.util.AppLog;
import app.ui.binding.LinearRecyclerPanelBinding;

public final class SoundsThemeDialog extends BindingDialog {
    public static final int DEFAULT_KIND = 0;

    public SoundsThemeDialog(Context context) {
        super(context);
    }

    @Override
    public final float getHeightRatio() {
        return 0.75f;
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sounds_theme_dialog, null, false);
        // With only one required view, the missing-ID message uses R.id.recycleView directly, so
        // no tracking variable is needed.
        RecyclerView recyclerView = AppLog.findChildView(R.id.recycleView, inflate);
        if (recyclerView != null) {
            // The layout root is cast to LinearLayout, so any other root type throws
            // ClassCastException.
            return new LinearRecyclerPanelBinding((LinearLayout) inflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.recycleView)));
    }
}

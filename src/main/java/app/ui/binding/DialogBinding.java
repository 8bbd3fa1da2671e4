package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the edit-mix dialog: its message, the edit (confirm) and the delete buttons.
 */
public final class DialogBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView btnConfirm, btnDelete, tvMessage;

  public DialogBinding(LinearLayout rootView, TextView tvConfirm, TextView tvDelete, TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = tvConfirm;
    this.btnDelete = tvDelete;
    this.tvMessage = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

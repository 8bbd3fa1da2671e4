/*
 * Bundles the end panel's close icon and its five labels with the panel root. The constructor only
 * assigns fields, so every reference is whatever the caller found in the inflated layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the end panel of the legacy breath screen (endControl in breath_activity).
 */
public final class EndControlBinding implements ViewBinding {
  public final RelativeLayout root;
  public final ImageView ivEndClose;
  public final TextView tvBreathCount, tvBreathModeName, tvBreathTime, tvConfirm, tvEndTitle;

  /**
   * Each argument goes to the field of the same name. Keep the declared order: all but the first
   * two are TextViews, so a swap would still compile.
   */
  public EndControlBinding(RelativeLayout root, ImageView ivEndClose, TextView tvBreathCount,
      TextView tvBreathModeName, TextView tvBreathTime, TextView tvConfirm, TextView tvEndTitle) {
    this.root = root;
    this.ivEndClose = ivEndClose;
    this.tvBreathCount = tvBreathCount;
    this.tvBreathModeName = tvBreathModeName;
    this.tvBreathTime = tvBreathTime;
    this.tvConfirm = tvConfirm;
    this.tvEndTitle = tvEndTitle;
  }

  @Override
  public View getRoot() {
    return root;
  }
}

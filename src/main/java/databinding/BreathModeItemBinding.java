/*
 * Holds the views of one page of the mode pager so code can reach them without lookups. The
 * constructor stores each view as passed, and getRoot hands back the rounded-corner container.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.widget.layout.CornersRelativeLayoutLayout;

/**
 * Binding for a page of the legacy mode pager (breath_mode_choose_item).
 */
public final class BreathModeItemBinding implements ViewBinding {
  public final CornersRelativeLayoutLayout root;
  /**
   * Three description labels and the name label; this class writes no text into any of them, so
   * callers fill all four.
   */
  public final TextView tvBreathModeDes0, tvBreathModeDes1, tvBreathModeDes2, tvBreathModeName;

  public BreathModeItemBinding(CornersRelativeLayoutLayout root, TextView tvBreathModeDes0,
      TextView tvBreathModeDes1, TextView tvBreathModeDes2, TextView tvBreathModeName) {
    this.root = root;
    this.tvBreathModeDes0 = tvBreathModeDes0;
    this.tvBreathModeDes1 = tvBreathModeDes1;
    this.tvBreathModeDes2 = tvBreathModeDes2;
    this.tvBreathModeName = tvBreathModeName;
  }

  @Override
  public View getRoot() {
    return root;
  }
}

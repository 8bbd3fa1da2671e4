/*
 * Binds either of two layouts that have a LinearLayout root but children of different concrete
 * types. Each constructor records its form in type, so the three fields whose types differ are
 * declared as plain View and callers must cast them to match.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvavel.common.widget.layout.CornersLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class CornersLinearBinding implements ViewBinding {
  // Which of the two layouts this binding was built for.
  public final int type;
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View cornersBackground;

  @NonNull
  public final View subtitleText;

  @NonNull
  public final View footerText;

  @NonNull
  public final LinearLayout cornersLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Form 0: the three View fields receive ImageViews.
   */
  public CornersLinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView cornersBackground,
      @NonNull ImageView subtitleText, @NonNull ImageView footerText,
      @NonNull LinearLayout cornersLayout, @NonNull TextView titleText) {
        this.type = 0;
    this.rootView = rootView;
    this.cornersBackground = cornersBackground;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.cornersLayout = cornersLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {switch (type) {
      // Every type value, not only 0 or 1, returns rootView.
      case 0:
      default:
        return rootView;
    }
  }
/**
 * Form 1: cornersBackground holds a CornersLinearLayout, and subtitleText and footerText hold
 * TextViews. Casting those two to TextView is sound only when type is 1.
 */
public CornersLinearBinding(@NonNull LinearLayout rootView, @NonNull CornersLinearLayout cornersLayout,
      @NonNull CornersLinearLayout cornersBackground, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.type = 1;
    this.rootView = rootView;
    this.cornersLayout = cornersLayout;
    this.cornersBackground = cornersBackground;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}

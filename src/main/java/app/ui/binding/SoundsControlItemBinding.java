/*
 * Binds a sound control row: its icon, volume slider and title. inflate builds the layout with
 * parent supplying only layout parameters, finds each child by ID in order, and throws on the
 * first one missing. The constructor itself checks nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.Slider;
import com.sweet.sleep.R;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

public final class SoundsControlItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Slider volumeSlider;

  @NonNull
  public final TextView title;

  public SoundsControlItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull Slider volumeSlider, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.volumeSlider = volumeSlider;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundsControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable LinearLayout parent) {
    View root = inflater.inflate(R.layout.sounds_item_control_layout, parent, false);
    int id;
    // A null lookup stores its ID and breaks out of this labeled block, so the code after the
    // block runs only with id set; if all three views are found, the method returns inside the
    // block. For example, a missing slider sets id to R.id.sliderVolume and skips the title
    // lookup.
    missingId: {
      ImageView icon = AppLog.findChildViewById(R.id.ivIcon, root);
      if (icon == null) {
        id = R.id.ivIcon;
        break missingId;
      }
      Slider volumeSlider = AppLog.findChildViewById(R.id.sliderVolume, root);
      if (volumeSlider == null) {
        id = R.id.sliderVolume;
        break missingId;
      }
      TextView title = AppLog.findChildViewById(R.id.tvSoundTitle, root);
      if (title == null) {
        id = R.id.tvSoundTitle;
        break missingId;
      }
      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SoundsControlItemBinding((LinearLayout) root, icon, volumeSlider, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

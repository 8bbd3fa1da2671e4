/*
 * Inflates a mix-count item whose RelativeLayout root holds an icon, and binds both. inflate
 * builds the layout without attaching it to parent, requires the ivIcon child, and throws a
 * NullPointerException naming that ID's resource if the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sweet.sleep.R;

import androidx.viewbinding.ViewBinding;

import app.util.AppLog;

public final class SoundsCustomMixCountItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  public SoundsCustomMixCountItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundsCustomMixCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.layout_sounds_custom_mix_count_item, parent, false);

    int id;
    // Only ivIcon is looked up, so the break below is the one path to the throw after this block.
    missingId: {
      ImageView icon = AppLog.findChildViewById(R.id.ivIcon, root);
      if (icon == null) {
        id = R.id.ivIcon;
        break missingId;
      }

      // container is the root itself, cast to RelativeLayout, so the binding's rootView and
      // container fields refer to the same view. A root of another type throws ClassCastException
      // here.
      RelativeLayout container = (RelativeLayout) root;

      return new SoundsCustomMixCountItemBinding((RelativeLayout) root, icon, container);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the custom mix volume panel: the rows' container, the count label and Next.
 */
public final class SoundsAddEditMixVolumeBinding implements ViewBinding {
  public final LinearLayout rootView, soundsControl;
  public final TextView tvNext, tvSoundChoose;

  public SoundsAddEditMixVolumeBinding(LinearLayout rootView, LinearLayout llSoundsControl, TextView tvNext,
      TextView tvSoundChoose) {
    this.rootView = rootView;
    this.soundsControl = llSoundsControl;
    this.tvNext = tvNext;
    this.tvSoundChoose = tvSoundChoose;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

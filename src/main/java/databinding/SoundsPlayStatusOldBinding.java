/*
 * Gathers the play-status strip's views: the background and media action images, the content and
 * play-time rows, a Lottie animation, the close and media action touch areas, and the scene name
 * and time labels.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for the main screen's play-status strip; rlContent is the part hidden while idle.
 */
public final class SoundsPlayStatusOldBinding implements ViewBinding {
  /**
   * rlContent is a LinearLayout despite its prefix. PlayStatusClickListener sets it to GONE when
   * the close area is clicked.
   */
  public final LinearLayout rootView, rlContent, llPlayTime;
  public final ImageView ivBg, ivMediaAction;
  public final LottieAnimationView lottieView;
  public final RelativeLayout rlClose, rlMediaAction;
  public final TextView tvSoundSceneName, tvTime;

  /**
   * The argument order differs from the field declaration order, so match by parameter name:
   * images first, then the two rows, the animation, the two touch areas and the labels.
   */
  public SoundsPlayStatusOldBinding(LinearLayout rootView, ImageView ivBg, ImageView ivMediaAction,
      LinearLayout rlContent, LinearLayout llPlayTime, LottieAnimationView lottieView, RelativeLayout rlClose,
      RelativeLayout rlMediaAction, TextView tvSoundSceneName, TextView tvTime) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMediaAction = ivMediaAction;
    this.rlContent = rlContent;
    this.llPlayTime = llPlayTime;
    this.lottieView = lottieView;
    this.rlClose = rlClose;
    this.rlMediaAction = rlMediaAction;
    this.tvSoundSceneName = tvSoundSceneName;
    this.tvTime = tvTime;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds the views the sound player screen's binding exposes, declared by type in grouped field
 * lists. getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.widget.NotificationInnerTipsLayout;

/**
 * Binding for the sound player screen (sounds_player_activity).
 */
public final class ActivitySoundsPlayerBinding implements ViewBinding {
  public final RelativeLayout rootView;
  /**
   * One declaration covers the six ImageView fields; each is final and is set once in the
   * constructor.
   */
  public final ImageView ivAlarm, ivBack, ivBackground, ivHide, ivModify, ivPlay;
  public final LinearLayout llAction, llSoundsControl;
  /**
   * The tips area is the app's own NotificationInnerTipsLayout rather than a platform view.
   */
  public final NotificationInnerTipsLayout tipsLayout;
  public final TextView tvSoundTips, tvTime, tvTitle;

  /**
   * Thirteen parameters are assigned one to one. Several share a type, so swapped ImageView,
   * LinearLayout or TextView arguments still compile but bind the wrong views.
   */
  public ActivitySoundsPlayerBinding(RelativeLayout rootView, ImageView ivAlarm, ImageView ivBack,
      ImageView ivBackground, ImageView ivHide, ImageView ivModify, ImageView ivPlay,
      LinearLayout llAction, LinearLayout llSoundsControl, NotificationInnerTipsLayout tipsLayout,
      TextView tvSoundTips, TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.ivAlarm = ivAlarm;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivHide = ivHide;
    this.ivModify = ivModify;
    this.ivPlay = ivPlay;
    this.llAction = llAction;
    this.llSoundsControl = llSoundsControl;
    this.tipsLayout = tipsLayout;
    this.tvSoundTips = tvSoundTips;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

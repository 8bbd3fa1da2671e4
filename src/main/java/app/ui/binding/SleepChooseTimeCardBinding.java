/*
 * Keeps the views of the sleep time card as final non-null fields filled once by the constructor,
 * and getRoot returns rootView. Nothing here lays out or wires the views; callers use the fields
 * directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the time picker, icon, button row, title, card and divider under a ConstraintLayout root.
 * The divider is typed as a plain View, so any view kind fits it.
 */
public final class SleepChooseTimeCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SleepChooseTimeLayout timePicker;

  @NonNull
  public final ImageView icon;

  /**
   * container is a second ConstraintLayout distinct from rootView; code that needs the view
   * getRoot hands out should use rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView card;

  @NonNull
  public final View divider;

  /**
   * rootView and container share a type, so the argument order alone keeps them apart; passing
   * them swapped compiles and makes getRoot return the wrong layout.
   */
  public SleepChooseTimeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SleepChooseTimeLayout timePicker, @NonNull ImageView icon,
      @NonNull ConstraintLayout container, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView title, @NonNull CardView card, @NonNull View divider) {
    this.rootView = rootView;
    this.timePicker = timePicker;
    this.icon = icon;
    this.container = container;
    this.buttonsLayout = buttonsLayout;
    this.title = title;
    this.card = card;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

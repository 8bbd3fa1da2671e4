/*
 * Plain holder of the sleep page's views, filled through the constructor. getRoot returns
 * rootView, the outer RelativeLayout; rlRoot is a separate container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/** The sleep page: background, title bar, the two banners and rlRoot, which holds the current page. */
public final class ActivitySleepBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBackground;
    public final ImageView ivNotificationSwitch;
    /**
     * The title bar is a nested binding rather than a view, so its children are reached through
     * layoutToolBar.
     */
    public final TitleBarBinding layoutToolBar;
    public final LinearLayout llBatteryLow;
    public final LinearLayout llNotificationTips;
    public final RelativeLayout rlRoot;

    /**
     * The arguments are assigned in order with no checks; the two ImageViews and the two
     * LinearLayouts share types, so swapping them still compiles but binds the wrong views.
     */
    public ActivitySleepBinding(RelativeLayout rootView, ImageView ivBackground, ImageView ivNotificationSwitch,
            TitleBarBinding layoutToolBar, LinearLayout llBatteryLow, LinearLayout llNotificationTips, RelativeLayout rlRoot) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivNotificationSwitch = ivNotificationSwitch;
        this.layoutToolBar = layoutToolBar;
        this.llBatteryLow = llBatteryLow;
        this.llNotificationTips = llNotificationTips;
        this.rlRoot = rlRoot;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

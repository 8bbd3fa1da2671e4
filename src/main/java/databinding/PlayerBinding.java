/*
 * Collects the sounds card's views under a rounded container. These are the background image and
 * custom background layout, the media action and switch icons, the play-time and status rows, and
 * the scene name and time labels.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.torvavel.common.widget.layout.CornersLinearLayout;

/** The sounds card of the sleep page's pager. */
public final class PlayerBinding implements ViewBinding {
    public final CornersLinearLayout rootView;
    public final ShapeableImageView ivBg;
    public final ImageView ivMediaAction;
    public final ImageView ivSwitch;
    public final RelativeLayout layoutBgCustom;
    public final LinearLayout llPlayTime;
    public final LinearLayout llStatus;
    public final TextView tvSoundSceneName;
    public final TextView tvTime;

    /**
     * Takes nine views in field order. The same-typed pairs (the two ImageViews, the two
     * LinearLayouts, the two TextViews) could be swapped without a compile error, so keep the
     * order matched to the fields.
     */
    public PlayerBinding(CornersLinearLayout rootView, ShapeableImageView ivBg, ImageView ivMediaAction, ImageView ivSwitch,
            RelativeLayout layoutBgCustom, LinearLayout llPlayTime, LinearLayout llStatus, TextView tvSoundSceneName,
            TextView tvTime) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivMediaAction = ivMediaAction;
        this.ivSwitch = ivSwitch;
        this.layoutBgCustom = layoutBgCustom;
        this.llPlayTime = llPlayTime;
        this.llStatus = llStatus;
        this.tvSoundSceneName = tvSoundSceneName;
        this.tvTime = tvTime;
    }

    /**
     * Returns the CornersLinearLayout, typed as View for the ViewBinding contract.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}

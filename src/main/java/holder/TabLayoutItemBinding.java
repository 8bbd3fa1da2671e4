/*
 * Holds one tab's icon, animation and title under a LinearLayout root. getRoot and getRootLayout
 * both return that same view.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** One tab of TabLayout: its icon, its animation and its title. */
public final class TabLayoutItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivImageView;
    public final LottieAnimationView lottieView;
    public final TextView tvTitle;

    public TabLayoutItemBinding(LinearLayout root, ImageView ivImageView, LottieAnimationView lottieView, TextView tvTitle,
            int kind) {
        this.root = root;
        this.ivImageView = ivImageView;
        this.lottieView = lottieView;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same view as getRoot, but typed as LinearLayout so callers can add children
     * without a cast.
     */
    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Holds the sleeping page's views in final fields set once by the constructor; getRoot returns
 * rootView.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout;

/** The sleeping page: the next-action pager, the wake window (tvChooseTime) and quit. */
public final class SleepQuitBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SleepAlarmNextActionLayout nextActionLayout;
    public final TextView tvChooseTime;
    public final TextView tvQuit;

    /**
     * tvChooseTime and tvQuit are both TextViews, so only argument order keeps the wake window
     * label and the quit button apart.
     */
    public SleepQuitBinding(LinearLayout rootView, SleepAlarmNextActionLayout nextActionLayout, TextView tvChooseTime,
            TextView tvQuit) {
        this.rootView = rootView;
        this.nextActionLayout = nextActionLayout;
        this.tvChooseTime = tvChooseTime;
        this.tvQuit = tvQuit;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Holds the wake-time page's custom picker, its tip label and the start label under a LinearLayout
 * root, which getRoot returns.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout;

/** The wake-time page: the picker, the picked-time tip and start. */
public final class SleepStartBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as SleepChooseTimeLayout so callers can reach the picker's own fields and methods
     * without a cast.
     */
    public final SleepChooseTimeLayout chooseTime;
    public final TextView tvChooseTimeTips;
    public final TextView tvStart;

    public SleepStartBinding(LinearLayout rootView, SleepChooseTimeLayout chooseTime, TextView tvChooseTimeTips,
            TextView tvStart) {
        this.rootView = rootView;
        this.chooseTime = chooseTime;
        this.tvChooseTimeTips = tvChooseTimeTips;
        this.tvStart = tvStart;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

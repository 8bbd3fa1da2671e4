/*
 * Holds final references to the picker's views, filled in once by the constructor, so callers
 * reach each view as a field and attach the layout through getRoot.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.widget.loopview.LoopView;

/** The wake-time picker: today/tomorrow tabs (each with a selected twin) over the hour and minute wheels. */
public final class SleepChooseTimeBinding implements ViewBinding {
    /**
     * Outermost view of the layout; getRoot hands this one out, not tabLayout.
     */
    public final LinearLayout rootView;
    public final LinearLayout tabLayout;
    public final LoopView hourLoop;
    public final LoopView minuteLoop;
    public final RelativeLayout contentHeightLayout;
    public final TextView todayText;
    public final TextView todaySelectedText;
    public final TextView tomorrowText;
    public final TextView tomorrowSelectedText;

    /**
     * Stores each argument as given, with no null check, so a missing view shows up only when a
     * caller uses that field.
     */
    public SleepChooseTimeBinding(LinearLayout rootView, LinearLayout tabLayout, LoopView hourLoop, LoopView minuteLoop,
            RelativeLayout contentHeightLayout, TextView todayText, TextView todaySelectedText, TextView tomorrowText,
            TextView tomorrowSelectedText) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.hourLoop = hourLoop;
        this.minuteLoop = minuteLoop;
        this.contentHeightLayout = contentHeightLayout;
        this.todayText = todayText;
        this.todaySelectedText = todaySelectedText;
        this.tomorrowText = tomorrowText;
        this.tomorrowSelectedText = tomorrowSelectedText;
    }

    @Override
    public View getRoot() {
        // Gives ViewBinding callers the same LinearLayout passed in as rootView.
        return rootView;
    }
}

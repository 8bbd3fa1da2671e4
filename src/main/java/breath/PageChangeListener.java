package breath;

import androidx.viewpager2.widget.ViewPager2;

import com.torvavel.sweetsleep.breath.BreathStartActivity;

/**
 * Mode pager of the start screen: the page shown is the mode chosen.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BreathStartActivity activity;

    public PageChangeListener(BreathStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectMode(position);
    }
}

package listener;

import app.ui.BaseListAdapter;

import com.torvavel.common.widget.loopview.LoopView;
import com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout;

/**
 * Item listener of a list or wheel; kind says whose: 12 the scene list dialog, 13 the main
 * screen's scene grid (both handled where the card is clicked), 14 the sleep page's hour wheel.
 */
public final class ItemClickListener implements BaseListAdapter.ItemListener, LoopView.Listener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // 14: the hour wheel of SleepChooseTimeLayout settled on row i.
    @Override
    public void onItemSelected(int i) {
        SleepChooseTimeLayout layout = (SleepChooseTimeLayout) target;
        layout.selectedHour = Integer.parseInt(layout.hourItems.get(i));
        layout.updateMinuteItems();
        if (layout.onItemSelectedListener != null) {
            layout.onItemSelectedListener.onItemSelected(layout.isTomorrow, layout.getChooseDate().getTime());
        }
    }
}

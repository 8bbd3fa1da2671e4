/*
 * Shows a dialog of speed choices and broadcasts the picked one as an event. createBinding
 * inflates the empty container, and onDialogReady reads that binding to add one row per speed and
 * wire each row's click.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseEvent;
import app.ui.BindingDialog;
import app.ui.binding.SingleLinearLayoutBinding;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.event.BreathSpeedValueChange2Event;
import com.torvavel.sweetsleep.event.BreathSpeedValueChangeEvent;

/**
 * Breath speed picker of the legacy breath screen: the speeds (breaths a minute) that have sound
 * clips. A pick posts BreathSpeedValueChangeEvent, or BreathSpeedValueChange2Event for energize.
 */
public final class SpeedDialog extends BindingDialog {
    /**
     * Picks both the set of speeds and the event class, and stays fixed for the dialog's life.
     */
    public final boolean energize;

    public SpeedDialog(Context context, boolean energize) {
        super(context);
        this.energize = energize;
    }

    @Override
    public final SingleLinearLayoutBinding createBinding() {
        return new SingleLinearLayoutBinding((LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.breath_speed_dialog, null, false));
    }

    @Override
    public final void onDialogReady() {
        LinearLayout root = ((SingleLinearLayoutBinding) binding).rootView;
        // Energize offers 8, 10 and 12, otherwise 4, 6 and 8. Speed 8 appears in both sets, so
        // only the event type tells the two apart.
        for (int speed : energize ? new int[]{8, 10, 12} : new int[]{4, 6, 8}) {
            // Inflated with root as parent so its layout params apply, but with attachToRoot
            // false, so the addView below attaches it exactly once.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.breath_dialog_item, root, false);
            item.setText(getContext().getString(R.string.breath_speed_item, speed));
            item.setOnClickListener(v -> {
                // For example, picking 10 in energize mode posts a BreathSpeedValueChange2Event
                // with payload 10 and then closes the dialog.
                BaseEvent event = energize ? new BreathSpeedValueChange2Event() : new BreathSpeedValueChangeEvent();
                event.payload = speed;
                event.post();
                dismiss();
            });
            root.addView(item);
        }
    }
}

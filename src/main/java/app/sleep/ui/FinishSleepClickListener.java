/*
 * On every click, builds a FinishActivityEvent, sets its payload to the SleepActivity class, and
 * posts it.
 */
package app.sleep.ui;

import android.view.View;

import app.ui.BaseEvent;
import com.torvavel.sweetsleep.event.FinishActivityEvent;
import com.torvavel.sweetsleep.ui.SleepActivity;

public final class FinishSleepClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BaseEvent event = new FinishActivityEvent();
        event.payload = SleepActivity.class;
        event.post();
    }
}

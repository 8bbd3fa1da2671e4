package actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dispatch.DispatchRunnable;
import app.sounds.SoundsSceneManager;
import breath.BreathManager;
import executor.BackgroundExecutor;

import com.torvavel.sweetsleep.widget.SleepAlarmNextActionLayout;

/**
 * The sleep page's cards: 0 opens the breath page; 1 loads every scene in the background, then
 * shows them in the scene list dialog (DispatchRunnable 20) on the main thread.
 */
public final class PlayerActionListener implements View.OnClickListener {
    public final SleepAlarmNextActionLayout layout;
    public final int kind;

    public PlayerActionListener(SleepAlarmNextActionLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            BreathManager.openBreathPage(layout.getContext());
            return;
        }
        BackgroundExecutor.INSTANCE.execute(() -> new Handler(Looper.getMainLooper())
                .post(new DispatchRunnable(layout, SoundsSceneManager.buildState().scenes, 20)));
    }
}

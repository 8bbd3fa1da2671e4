/*
 * Handles taps on the breath session screen, and the int given to the constructor picks what a tap
 * does. A value of 0 hands the tap to the activity's back handling. Any other value ends the
 * session: it logs an analytics event, clears the running flag, stops and releases the session,
 * and then cancels the vibration, the progress animation and the cycle tracker's value animator.
 */
package breath;

import android.animation.ValueAnimator;
import android.os.Vibrator;
import android.view.View;

import app.ui.binding.BreathProgressBinding;
import app.util.AnalyticsUtil;

import com.torvavel.sweetsleep.breath.BreathCycleState;
import com.torvavel.sweetsleep.breath.BreathStartActivity;

public final class BreathActionClickListener implements View.OnClickListener {

    // 0: 返回; 其他: 确认退出呼吸
    public final int actionType;
    public final BreathStartActivity activity;

    public BreathActionClickListener(BreathStartActivity breathStartActivity, int i) {
        this.actionType = i;
        this.activity = breathStartActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        BreathStartActivity activity = this.activity;
        // Only 0 is matched here, so every other actionType value, not just 1, takes the quit
        // path.
        switch (actionType) {
            case 0:
                activity.handleBackPress();
                break;

            default:
                AnalyticsUtil.logEvent("BreathQuit_Click",
                        "\u547c\u5438\u8fc7\u7a0b\u9000\u51fa\u5f39\u7a97\u70b9\u51fb I'm Done \u7684\u7528\u6237");
                activity.isRunning = false;
                activity.stopSession();
                activity.releaseSession();
                // 停止震动、动画和计时动画
                Vibrator vibrator = activity.vibrationHelper.vibrator;
                if (vibrator != null) {
                    vibrator.cancel();
                }
                ((BreathProgressBinding) activity.binding).animationView.cancelAnimation();
                BreathCycleState cycleState = activity.cycleTracker;
                ValueAnimator animator = cycleState.animator;
                // The animator is null if no cycle animator exists. After cancelling, its update
                // listeners are removed and the field is set to null, so nothing still runs on it
                // and a later quit skips this block.
                if (animator != null) {
                    animator.cancel();
                    cycleState.animator.removeAllUpdateListeners();
                    cycleState.animator = null;
                }
                break;
        }
    }
}

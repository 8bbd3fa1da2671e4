package breath;

import android.content.Context;
import android.os.Vibrator;

/**
 * Shared vibration of the breath session: callers set pattern and repeat (as for
 * Vibrator.vibrate(long[], int)), then call vibrate(). The vibrator is taken from context on the
 * first vibrate.
 */
public final class VibrationHelper {
    // Inhale: a short pulse every 400 ms, repeated (repeat 0) until the next phase cancels it.
    public static final long[] INHALE_PATTERN = {0, 60, 340};
    // Exhale: one long pulse.
    public static final long[] EXHALE_PATTERN = {0, 400};
    // Hold: two short pulses.
    public static final long[] HOLD_PATTERN = {0, 80, 120, 80};

    public static VibrationHelper instance;

    public Context context;
    public Vibrator vibrator;
    public long[] pattern;
    public int repeat = -1;

    public final void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(pattern, repeat);
    }
}

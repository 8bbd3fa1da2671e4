package breath;

/**
 * Vibration patterns outside the breath phases.
 */
public final class BreathVibrator {
    // The 3-second countdown: one short pulse a second.
    public static final long[] COUNTDOWN_PATTERN = {0, 150, 850, 150, 850, 150};
}

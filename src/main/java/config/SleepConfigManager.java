package config;

import app.sleep.model.SleepSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the one sleep session of the app, loaded from the preferences when first asked for.
 */
public final class SleepConfigManager {
    private static SleepConfigManager instance;

    public final SleepSession session = new SleepSession();

    public static synchronized SleepConfigManager getInstance() {
        if (instance == null) {
            instance = new SleepConfigManager();
            instance.session.load();
        }
        return instance;
    }

    /** The time of day of the given moment, as HH:mm. */
    public static String formatStartTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }
}

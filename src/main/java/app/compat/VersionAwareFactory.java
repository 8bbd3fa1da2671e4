package app.compat;

/**
 * Creates the {@link Implementation} that fits the Android runtime version:
 * the legacy one below API 34, the modern one at API 34 and above or when
 * {@code Build.VERSION.SDK_INT} cannot be read.
 */
public class VersionAwareFactory {

    /**
     * Lazily resolved cache of {@code Build.VERSION.SDK_INT}, or null when it
     * cannot be read or is not positive.
     * The JVM initialises this inner-class holder on first access and the
     * static field is immutable thereafter.
     */
    public static final class SdkVersion {
        public static final Integer sdkInt = resolve();

        private static Integer resolve() {
            try {
                // Looked up by reflection so this also runs off Android; any failure yields null.
                Class<?> vc = Class.forName("android.os.Build$VERSION");
                Object raw  = vc.getField("SDK_INT").get(null);
                if (raw instanceof Integer) {
                    int v = (Integer) raw;
                    // Zero or negative counts as unreadable, so it also selects modern.
                    return v > 0 ? v : null;
                }
            } catch (Throwable ignored) {}
            return null;
        }
    }
}

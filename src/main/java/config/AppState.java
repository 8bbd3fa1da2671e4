package config;

/** How the app was started; 0 is a normal start. */
public final class AppState {
    public static int mode;
}

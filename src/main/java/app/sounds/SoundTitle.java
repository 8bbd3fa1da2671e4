package app.sounds;

/**
 * Plain holder for a title string, null until assigned.
 */
public final class SoundTitle {
    public String title;
}

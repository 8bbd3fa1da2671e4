package app.sounds;

/**
 * Plain holder for a title string, null until assigned.
 */
public final class ColorSwatch {
    public String title;
}

package app.sounds;

/**
 * Plain holder for one palette colour string, kept in title; null until assigned.
 */
public final class ColorSwatch {
    public String title;
}

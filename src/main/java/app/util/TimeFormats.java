package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormats {

    public static final int ZERO = 0;

    static {
        new SimpleDateFormat("mm:ss", Locale.US);
        new SimpleDateFormat("hh:mm:ss", Locale.US);
    }
}

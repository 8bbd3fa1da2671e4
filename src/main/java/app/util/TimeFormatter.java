package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatter {

    public static final int ZERO = 0;

    /** Elapsed minutes and seconds. */
    public static final SimpleDateFormat dateFormat;

    /** Elapsed time longer than an hour. */
    public static final SimpleDateFormat DURATION_FORMAT;

    /** Clock time of day. */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public static final SimpleDateFormat rangeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    /** A picked duration, formatted in GMT as hours and minutes. */
    public static final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);

    /** Volumes stored as text. */
    public static final NumberFormat NUMBER_FORMAT = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));

    static {
        dateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        DURATION_FORMAT = new SimpleDateFormat("hh:mm:ss", Locale.US);
    }
}

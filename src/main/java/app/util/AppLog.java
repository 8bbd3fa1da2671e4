/*
 * Static helpers for view lookup, info and error logging, dp conversion, time text and day
 * comparison, plus an OkHttp Callback whose instance discards results. Several methods are aliases
 * that forward to one implementation, so changing the target changes every alias. Info logging
 * depends on the static debug flag, while error logging always writes.
 */
package app.util;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.sweet.sleep.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Logging and small view helpers shared by the app. An instance is also a callback that ignores
 * the result of a request.
 */
public final class AppLog implements Callback {
    /**
     * False by default; logInfo and its aliases print nothing until something sets it true.
     */
    public static boolean debug;

    public static AppLog instance;

    public static final int[] POINT_INDICATOR_STYLEABLE = R.styleable.PointIndicatorLayout;

    public static final int[] CORNERS_LAYOUT_STYLEABLE = R.styleable.CornersLayout;

    /**
     * Delegates to ViewBindings.findChildViewById, which returns null when no descendant has the
     * id; T is an unchecked cast, so a wrong type fails only where the result is used.
     */
    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChild(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findView(int id, View root) {
        return findChildViewById(id, root);
    }

    /**
     * The message is formatted only when debug is true, so a disabled call skips the formatting;
     * Locale.US keeps digits ASCII whatever the device locale.
     */
    public static void logInfo(String format, Object... args) {
        if (debug) {
            Log.i("AppLog", String.format(Locale.US, format, args));
        }
    }

    public static void log(String format, Object... args) {
        logInfo(format, args);
    }

    public static void logf(String format, Object... args) {
        logInfo(format, args);
    }

    public static void logFormat(String format, Object... args) {
        logInfo(format, args);
    }

    /**
     * Not gated by debug, so errors reach logcat in every build.
     */
    public static void logException(Throwable e) {
        Log.e("AppLog", "error", e);
    }

    public static void logError(Throwable e) {
        logException(e);
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before the int cast to round to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, cast to 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** Formats a duration in milliseconds as mm:ss. */
    public static String formatDuration(long ms) {
        // Negative input clamps to zero, and minutes are not capped at 59: 3,725,000 ms is 3725 s,
        // printed as 62:05.
        long seconds = Math.max(0L, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    public static String formatTime(long ms) {
        return formatDuration(ms);
    }

    /**
     * Compares year and day of year in the default time zone, so two moments a minute apart across
     * local midnight count as different days.
     */
    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Failures are dropped without logging.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is never read; closing the response releases its connection.
        response.close();
    }
}

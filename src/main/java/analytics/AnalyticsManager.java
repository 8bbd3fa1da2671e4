package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the app's FirebaseAnalytics; App sets it at start. */
public final class AnalyticsManager {
    public static AnalyticsManager instance;

    public FirebaseAnalytics firebaseAnalytics;
}

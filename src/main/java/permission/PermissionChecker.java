/*
 * Answers whether permissions are granted, sending special cases to their own checks before the
 * normal runtime check.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class PermissionChecker {

    public static boolean isGranted(Context context, String permission) {
        // Overlay access is a settings toggle rather than a runtime grant, so checkSelfPermission
        // cannot report it.
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        // Below API 33 notifications need no runtime grant, so the app's notification switch
        // stands in for it.
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission) && Build.VERSION.SDK_INT < 33) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission; an empty list returns true.
     */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return isGranted(context, permissions);
    }
}

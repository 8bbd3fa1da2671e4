/*
 * Asks for whichever listed permissions are not yet granted and tells a PermissionCallback the
 * outcome. request filters the list through PermissionChecker and finds the ComponentActivity
 * behind the context. It then registers a one-shot launcher on that activity's result registry:
 * the overlay settings screen if SYSTEM_ALERT_WINDOW is still missing, otherwise the runtime
 * prompt. When the user comes back, finish unregisters the launcher and checks the grants again.
 * report then sends either a single success or the remaining list with a flag saying only settings
 * can grant it, and openSettings opens that screen.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the listed permissions: runtime ones through the system prompt, the overlay one through
 * its settings screen. The callback hears the outcome once the user is back.
 */
public final class PermissionRequester {
    public final Context context;
    /**
     * The caller fills this before request; only entries not granted at the moment of the call are
     * asked for.
     */
    public final ArrayList<String> permissions = new ArrayList<>();
    public Boolean needRationale;
    /**
     * Read only by report. Null counts like TRUE, so only FALSE clears the settings-only flag.
     */
    public Boolean forceRequest;

    /**
     * Holds the launcher of the request under way so finish can unregister it, since a launcher
     * registered straight on the registry has no lifecycle to remove it.
     */
    private ActivityResultLauncher<?> launcher;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public void request(PermissionCallback callback) {
        ArrayList<String> remained = remained();
        ComponentActivity activity = findActivity(context);
        // With nothing left, or no ComponentActivity behind the context (an application context,
        // say), nothing is launched and the outcome is reported at once.
        if (remained.isEmpty() || activity == null) {
            report(callback, remained, activity);
            return;
        }
        // The identity hash keeps this requester's registry key apart from those of other
        // instances.
        String key = "permission#" + System.identityHashCode(this);
        // The overlay screen wins. When it is among the remaining permissions, runtime ones in the
        // same list are not prompted for this round and come back in the report.
        if (remained.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            ActivityResultLauncher<Intent> overlay = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> finish(callback, activity));
            launcher = overlay;
            overlay.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            ActivityResultLauncher<String[]> runtime = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> finish(callback, activity));
            launcher = runtime;
            runtime.launch(remained.toArray(new String[0]));
        }
    }

    private void finish(PermissionCallback callback, ComponentActivity activity) {
        // The launcher's result is ignored. Reading the grants again makes the report reflect the
        // state once the user is back.
        launcher.unregister();
        report(callback, remained(), activity);
    }

    private void report(PermissionCallback callback, ArrayList<String> remained, Activity activity) {
        if (remained.isEmpty()) {
            callback.onSingleResult(true);
            return;
        }
        // A runtime permission the system no longer asks for, or the overlay one, can only be
        // granted in settings.
        boolean settingsOnly = activity == null;
        for (String permission : remained) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                settingsOnly = true;
            }
        }
        // Example: RECORD_AUDIO still denied with no rationale gives the list [RECORD_AUDIO] and
        // true, or false when forceRequest is FALSE.
        callback.onListResult(remained, settingsOnly && !Boolean.FALSE.equals(forceRequest));
    }

    private ArrayList<String> remained() {
        ArrayList<String> remained = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionChecker.isGranted(context, permission)) {
                remained.add(permission);
            }
        }
        return remained;
    }

    private static ComponentActivity findActivity(Context context) {
        // Unwraps base contexts until one is a ComponentActivity. A context that is not a wrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the screen where the given permissions can be granted by hand. */
    public static void openSettings(Context context, List<String> permissions) {
        Intent intent = permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // A context other than an activity has no task to start in, so the settings screen needs a
        // new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

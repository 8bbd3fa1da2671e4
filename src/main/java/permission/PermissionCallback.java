package permission;

import java.util.ArrayList;

/** The outcome of a PermissionRequester request. */
public interface PermissionCallback {
    /** Every requested permission is granted. */
    void onSingleResult(boolean isAllGranted);

    /** Some are still missing; willGoToSettings when only the settings screen can grant them. */
    void onListResult(ArrayList remainedPermissions, boolean willGoToSettings);
}

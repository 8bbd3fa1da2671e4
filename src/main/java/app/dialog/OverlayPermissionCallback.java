/*
 * Receives the overlay permission result. Both callbacks refresh the PermissionDialog behind the
 * click listener, so granting the last missing permission closes it.
 */
package app.dialog;

import java.util.ArrayList;

import permission.PermissionCallback;
import permission.PermissionRequester;
import util.ToastUtils;

public final class OverlayPermissionCallback implements PermissionCallback {
    public final OverlayClickListener clickListener;

    public OverlayPermissionCallback(OverlayClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onSingleResult(boolean isAllGranted) {
        PermissionDialog dialog = clickListener.dialog;
        dialog.refreshPermissionState();
    }

    @Override
    public final void onListResult(ArrayList remainedPermissions, boolean willGoToSettings) {
        OverlayClickListener listener = clickListener;
        // When willGoToSettings is true, a toast shows and openSettings receives the permissions
        // still ungranted. The refresh below runs either way.
        if (willGoToSettings) {
            ToastUtils.show("please granted permission");
            PermissionRequester.openSettings(listener.dialog.getContext(), remainedPermissions);
        }
        PermissionDialog dialog = listener.dialog;
        dialog.refreshPermissionState();
    }
}

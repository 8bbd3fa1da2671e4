/*
 * Receives the notification permission result. Both callbacks refresh the PermissionDialog that
 * the click listener holds, and that refresh closes the dialog once both permissions are granted.
 */
package app.dialog;

import java.util.ArrayList;

import permission.PermissionCallback;
import permission.PermissionRequester;
import util.ToastUtils;

public final class NotificationPermissionCallback implements PermissionCallback {
    public final NotificationClickListener clickListener;

    public NotificationPermissionCallback(NotificationClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onSingleResult(boolean isAllGranted) {
        PermissionDialog dialog = clickListener.dialog;
        dialog.refreshPermissionState();
    }

    @Override
    public final void onListResult(ArrayList remainedPermissions, boolean willGoToSettings) {
        NotificationClickListener listener = clickListener;
        // When willGoToSettings is true, a toast shows and openSettings gets the permissions still
        // ungranted. The refresh below runs in both branches.
        if (willGoToSettings) {
            ToastUtils.show("please granted permission");
            PermissionRequester.openSettings(listener.dialog.getContext(), remainedPermissions);
        }
        PermissionDialog dialog = listener.dialog;
        dialog.refreshPermissionState();
    }
}

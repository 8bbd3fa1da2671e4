/*
 * On click, requests POST_NOTIFICATIONS for the dialog's context and hands the outcome to
 * NotificationPermissionCallback. That callback refreshes the same PermissionDialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import permission.ListUtils;
import permission.PermissionRequester;

public final class NotificationClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public NotificationClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PermissionDialog dialog = this.dialog;
        Context context = dialog.getContext();
        PermissionRequester requester = new PermissionRequester(context);
        ArrayList arrayList = requester.permissions;
        // The contains check keeps the permission from being listed twice in the requester's list.
        if (!ListUtils.contains(arrayList, "android.permission.POST_NOTIFICATIONS")) {
            arrayList.add("android.permission.POST_NOTIFICATIONS");
        }
        requester.needRationale = Boolean.FALSE;
        // The callback keeps this listener and reaches the dialog through its field.
        requester.request(new NotificationPermissionCallback(this));
    }
}

/*
 * On click, requests SYSTEM_ALERT_WINDOW with OverlayPermissionCallback handling the result, then
 * starts OverlayGuideActivity after a short delay.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.torvavel.sweetsleep.ui.OverlayGuideActivity;

import java.util.ArrayList;

import permission.ListUtils;
import permission.PermissionRequester;
import app.sleep.ui.StartActivityRunnable;

public final class OverlayClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public OverlayClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PermissionDialog dialog = this.dialog;
        Context context = dialog.getContext();
        PermissionRequester requester = new PermissionRequester(context);
        ArrayList arrayList = requester.permissions;
        // The contains check keeps the permission from appearing twice in the request list.
        if (!ListUtils.contains(arrayList, "android.permission.SYSTEM_ALERT_WINDOW")) {
            arrayList.add("android.permission.SYSTEM_ALERT_WINDOW");
        }
        requester.needRationale = Boolean.FALSE;
        requester.request(new OverlayPermissionCallback(this));
        // show the overlay guide on top of the settings screen shortly after it opens
        Intent intent = new Intent(context, OverlayGuideActivity.class);
        // The post has no condition, so the guide starts 500 ms after the request call whatever
        // the request's outcome. The delay counts from this click, not from when any settings
        // screen appears.
        new Handler(Looper.getMainLooper()).postDelayed(new StartActivityRunnable(context, intent), 500L);
    }
}

/*
 * Handles a tap on one app row: an installed app is launched in a new task, otherwise the row's
 * action URL is opened with a view intent.
 */
package com.torvavel.qualera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvavel.qualera.data.FlowData;

public final class AppClickListener implements View.OnClickListener {

    public final FlowAppLayout.AppAdapter adapter;
    public final boolean installed;
    public final FlowData data;

    public AppClickListener(FlowAppLayout.AppAdapter adapter, boolean installed, FlowData data) {
        this.adapter = adapter;
        this.installed = installed;
        this.data = data;
    }


    @Override
    public final void onClick(View view) {
        // installed is fixed when the row is bound, so a row bound before the app was installed
        // still opens the URL until it is rebound.
        if (installed) {
            Intent intent = adapter.layout.getContext().getPackageManager().getLaunchIntentForPackage(data.packageName);
            // An app found only by its x.daily.app activity (see FlowLinear.isInstall) opens there.
            if (intent == null) intent = new Intent("x.daily.app").setPackage(data.packageName);
            // NEW_TASK is required because the start goes through the layout's context, which need
            // not be an activity; RESET_TASK_IF_NEEDED brings an existing task of that app back to
            // its root state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            adapter.layout.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.parse does not validate the string; if no activity handles actionUrl,
            // startActivity throws ActivityNotFoundException.
            intent.setData(Uri.parse(data.actionUrl));
            adapter.layout.getContext().startActivity(intent);
        }
    }
}

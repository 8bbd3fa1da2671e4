/*
 * A full-view alarm layout whose callbacks all act through a gesture handler set from outside with
 * setAlarmGestureListener. Data binding, entering and exiting each dismiss the handler's dialog
 * when a handler is set. isConsumingTouches opens the app's sleep route through a nested deep link
 * and then dismisses that dialog. With no handler set, the callbacks do nothing except
 * isConsumingTouches returning true.
 */
package com.torvavel.sweetsleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import dialog.AlarmGestureHandler;

import alarm.AlarmDialogBinding;

import java.util.ArrayList;

public class AlarmDialogView extends BaseContentView {

    public AlarmDialogView(Context context) {
        super(context);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so the root gets no layout parameters from this view; only the
        // root is bound.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alarm_dialog_view, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new AlarmDialogBinding((ConstraintLayout) view);
    }

    @Override
    public final void bindViews() {
    }

    @Override
    public final void inflateViews() {
        setListenGestureDetector(true);
    }

    @Override
    public final void onDataBound() {
        if (null != gestureListener) {
            ((AlarmGestureHandler) gestureListener).dialog.dismiss();
        }
    }

    @Override
    public final void onEnter() {
        if (null != gestureListener) {
            ((AlarmGestureHandler) gestureListener).dialog.dismiss();
        }
    }

    @Override
    public final void onExit() {
        if (null != gestureListener) {
            ((AlarmGestureHandler) gestureListener).dialog.dismiss();
        }
    }

    @Override
    public final boolean isConsumingTouches() {
        if (null != gestureListener) {
            AlarmGestureHandler handler = (AlarmGestureHandler) gestureListener;
            Intent intent = new Intent();
            Dialog dialog = handler.dialog;
            intent.setPackage(dialog.getContext().getPackageName());
            // The activity is started through the dialog's context, which need not be an activity,
            // hence NEW_TASK; setPackage limits the link to this app's components.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ArrayList list = new ArrayList<>();
            list.add("smartsleep://wakeup.com/splash");
            list.add("smartsleep://wakeup.com/main");
            list.add("smartsleep://wakeup.com/sleep");
            // Starting from the last route, sleep is parsed alone, then main gets ?router=<sleep
            // link>, then splash gets ?router=<main link>. The final data is splash, whose router
            // value decodes to main carrying sleep in its own router parameter.
            int i = list.size() - 1;
            Uri uri = null;
            // Each earlier route carries the already built later one in its "router" query parameter
            for (; i >= 0; i--) {
                String route = (String) list.get(i);
                if (uri == null) {
                    uri = Uri.parse(route);
                } else {
                    String inner = uri.toString();
                    uri = Uri.parse(route).buildUpon().appendQueryParameter("router", inner).build();
                }
            }
            intent.setData(uri);
            dialog.getContext().startActivity(intent);
            // The dialog is dismissed only after startActivity, since its context is what launches
            // the link.
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Every callback casts this to AlarmGestureHandler. Any other implementation throws
     * ClassCastException.
     */
    public AlarmGestureListener gestureListener;

    public void setAlarmGestureListener(AlarmGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public AlarmDialogView(Context context, AttributeSet set) {
        super(context, set);
    }

    public AlarmDialogView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    public interface AlarmGestureListener {

    }
}

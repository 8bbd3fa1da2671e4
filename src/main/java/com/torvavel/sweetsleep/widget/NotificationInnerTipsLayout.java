/*
 * A static tips row holding an icon and a text. createBinding only confirms both children exist
 * and binds the root; the view sets no listeners or data of its own.
 */
package com.torvavel.sweetsleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvavel.common.base.BaseContentView;
import com.sweet.sleep.R;

import app.ui.binding.SingleLinearLayoutBinding;

import app.util.AppLog;

public class NotificationInnerTipsLayout extends BaseContentView {

    public NotificationInnerTipsLayout(Context context) {
        super(context);
    }

    @Override
    public final ViewBinding createBinding() {
        // Fails with the name of ivIcon or tvContent when either is absent. The found views are
        // not kept, and nothing here writes to them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_notification_inner_tips, this, false);
        int id = R.id.ivIcon;
        if ((ImageView) AppLog.findChildViewById(R.id.ivIcon, view) != null) {
            id = R.id.tvContent;
            if ((TextView) AppLog.findChildViewById(R.id.tvContent, view) != null) {
                return new SingleLinearLayoutBinding((LinearLayout) view);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void inflateViews() {

    }

    @Override
    public final void bindViews() {

    }

    public NotificationInnerTipsLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public NotificationInnerTipsLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
}

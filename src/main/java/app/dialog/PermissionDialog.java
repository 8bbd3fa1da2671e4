/*
 * Shows two permission rows, one for notifications and a head-up row tied to SYSTEM_ALERT_WINDOW,
 * each as either a granted icon or an allow button. show() puts NotificationClickListener and
 * OverlayClickListener on the buttons, and their permission callbacks call refreshPermissionState
 * after each request. That method rereads both grants, toggles each row and dismisses the dialog
 * when both are granted.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.sweet.sleep.R;

import app.ui.BindingDialog;
import app.util.AppLog;
import databinding.PermissionDialogBinding;
import permission.ListUtils;
import permission.PermissionChecker;

public final class PermissionDialog extends BindingDialog {
    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.turn_on_alarm_dialog, null, false);
        // i follows the ID being looked up, so the exception names the first of the four CardViews
        // that is missing. For example, it names tvAllowHeadUp when both icons exist but that view
        // does not.
        int i = R.id.ivHeadUpAllow;
        CardView headUpAllowIcon = AppLog.findChildView(R.id.ivHeadUpAllow, inflate);
        if (headUpAllowIcon != null) {
            i = R.id.ivNotificationAllow;
            CardView notificationAllowIcon = AppLog.findChildView(R.id.ivNotificationAllow, inflate);
            if (notificationAllowIcon != null) {
                i = R.id.tvAllowHeadUp;
                CardView allowHeadUpText = AppLog.findChildView(R.id.tvAllowHeadUp, inflate);
                if (allowHeadUpText != null) {
                    i = R.id.tvAllowNotification;
                    CardView allowNotificationText = AppLog.findChildView(R.id.tvAllowNotification, inflate);
                    if (allowNotificationText != null) {
                        // All four views are CardViews, including the two allow buttons. The root
                        // must be a LinearLayout for the cast.
                        return new PermissionDialogBinding((LinearLayout) inflate, headUpAllowIcon, notificationAllowIcon, allowHeadUpText, allowNotificationText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    // shows a tick or an allow button per permission and closes once both are granted
    public final void refreshPermissionState() {
        // Exactly one of the icon and the button shows for each permission.
        boolean isNotificationGranted = PermissionChecker.isGranted(getContext(), ListUtils.asList(new String[]{"android.permission.POST_NOTIFICATIONS"}));
        if (isNotificationGranted) {
            ((PermissionDialogBinding) this.binding).notificationAllowIcon.setVisibility(View.VISIBLE);
            ((PermissionDialogBinding) this.binding).allowNotificationText.setVisibility(View.GONE);
        } else {
            ((PermissionDialogBinding) this.binding).notificationAllowIcon.setVisibility(View.GONE);
            ((PermissionDialogBinding) this.binding).allowNotificationText.setVisibility(View.VISIBLE);
        }
        // The head-up row follows the SYSTEM_ALERT_WINDOW grant, checked the same way as the
        // notification row.
        boolean isOverlayGranted = PermissionChecker.isGranted(getContext(), ListUtils.asList(new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}));
        if (isOverlayGranted) {
            ((PermissionDialogBinding) this.binding).headUpAllowIcon.setVisibility(View.VISIBLE);
            ((PermissionDialogBinding) this.binding).allowHeadUpText.setVisibility(View.GONE);
        } else {
            ((PermissionDialogBinding) this.binding).headUpAllowIcon.setVisibility(View.GONE);
            ((PermissionDialogBinding) this.binding).allowHeadUpText.setVisibility(View.VISIBLE);
        }
        // Suppose notifications are granted but the overlay is not: the notification row shows its
        // icon, the head-up row shows its button, and the dialog stays open. In this class, this
        // is the only call to dismiss().
        if (isNotificationGranted && isOverlayGranted) {
            dismiss();
        }
    }

    @Override
    public final void show() {
        super.show();
        ((PermissionDialogBinding) this.binding).allowNotificationText.setOnClickListener(new NotificationClickListener(this));
        ((PermissionDialogBinding) this.binding).allowHeadUpText.setOnClickListener(new OverlayClickListener(this));
        // Refreshing after the listeners are set makes the rows match the current grants on every
        // show. If nothing is missing, the dialog closes right after appearing.
        refreshPermissionState();
    }
}

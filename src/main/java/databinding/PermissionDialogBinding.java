/*
 * Keeps the permission dialog's four cards under its root: a mark and a button for head-up
 * display, and a mark and a button for notifications.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** The permission dialog: per permission a granted mark and an allow button. */
public final class PermissionDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView headUpAllowIcon;
    public final CardView notificationAllowIcon;
    public final CardView allowHeadUpText;
    public final CardView allowNotificationText;

    /**
     * The two icon cards come before the two text cards. All four share the CardView type, so only
     * the argument order ties each card to its field.
     */
    public PermissionDialogBinding(LinearLayout rootView, CardView headUpAllowIcon, CardView notificationAllowIcon,
            CardView allowHeadUpText, CardView allowNotificationText) {
        this.rootView = rootView;
        this.headUpAllowIcon = headUpAllowIcon;
        this.notificationAllowIcon = notificationAllowIcon;
        this.allowHeadUpText = allowHeadUpText;
        this.allowNotificationText = allowNotificationText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

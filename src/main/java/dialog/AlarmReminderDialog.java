package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sweet.sleep.R;
import com.torvavel.sweetsleep.widget.AlarmDialogView;

/**
 * The 21:00 reminder drawn over other apps (the caller holds the overlay permission): a banner at
 * the top whose swipes dismiss it and whose tap opens the sleep page.
 */
public final class AlarmReminderDialog extends Dialog {

    public AlarmReminderDialog(Context context) {
        // A receiver's context cannot hold windows; the application context with an overlay type can.
        super(context.getApplicationContext(), R.style.Dialog_Transparent);
        AlarmDialogView view = new AlarmDialogView(getContext());
        view.setAlarmGestureListener(new AlarmGestureHandler(this));
        setContentView(view);
        Window window = getWindow();
        window.setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Starts a prepared intent from the held context when run. If that context is an Activity, the
 * alpha_in and alpha_out animations then replace the default transition. That call must come
 * straight after startActivity to apply.
 */
package app.sleep.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sweet.sleep.R;

public final class StartActivityRunnable implements Runnable {
    public final Context context;
    public final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
        if (context instanceof Activity activity) {
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }
}

package json.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.torvavel.sweetsleep.ui.MainActivityNew;
import com.torvavel.sweetsleep.ui.SleepActivity;
import com.torvavel.sweetsleep.ui.WelcomeActivity;

import java.util.ArrayList;

import permission.PermissionCallback;

/**
 * The shared Gson, a permission callback that needs no answer, and the router for
 * smartsleep://wakeup.com links. A link names its screen by path (/splash, /main, /sleep) and
 * carries the next link in its "router" parameter.
 */
public final class GsonHolder implements PermissionCallback {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    @Override
    public void onSingleResult(boolean isAllGranted) {
    }

    @Override
    public void onListResult(ArrayList remainedPermissions, boolean willGoToSettings) {
    }

    /** On the splash screen: opens the link's next screen; false when there is none. */
    public static boolean handleLaunchIntent(Activity activity, Intent intent) {
        Intent next = nextScreen(activity, intent);
        if (next == null) {
            return false;
        }
        activity.startActivity(next);
        return true;
    }

    /** On a running screen: opens the link's next screen, if any. */
    public static void handleIntent(Activity activity, Intent intent) {
        handleLaunchIntent(activity, intent);
    }

    private static Intent nextScreen(Activity activity, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String router = data == null || data.isOpaque() ? null : data.getQueryParameter("router");
        if (router == null) {
            return null;
        }
        Uri next = Uri.parse(router);
        Class<?> screen;
        if ("/main".equals(next.getPath())) {
            screen = MainActivityNew.class;
        } else if ("/sleep".equals(next.getPath())) {
            screen = SleepActivity.class;
        } else if ("/splash".equals(next.getPath())) {
            screen = WelcomeActivity.class;
        } else {
            return null;
        }
        return new Intent(activity, screen).setData(next);
    }
}

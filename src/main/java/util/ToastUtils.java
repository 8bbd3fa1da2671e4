/*
 * Shows text as a short toast through the application context, so no activity is needed.
 */
package util;

import android.widget.Toast;

import com.torvavel.common.base.BaseApplication;

public final class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.instance, text, Toast.LENGTH_SHORT).show();
    }
}

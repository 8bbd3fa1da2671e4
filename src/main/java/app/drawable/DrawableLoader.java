/*
 * Loads a drawable resource, first through AppCompat, which inflates vectors and applies an
 * optional theme, then through ResourcesCompat as a fallback. The vectorEnabled flag, shared by
 * all callers, turns off the AppCompat path for good after a NoClassDefFoundError. A
 * NotFoundException also falls back to ResourcesCompat. An IllegalStateException is rethrown
 * unless the two contexts belong to different packages.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DrawableLoader {

    /**
     * volatile makes a false written by one thread visible to loads on any other thread.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context context, @NonNull Context packageContext, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                // 指定了主题时用带主题的context加载
                final Context resolvedContext = (theme != null) ? new ContextThemeWrapper(packageContext, theme) : packageContext;
                return AppCompatResources.getDrawable(resolvedContext, resId);
            }
        } catch (NoClassDefFoundError e) {
            // vector支持可能有问题，之后不再尝试
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // For a resource from another package, ContextCompat loads it straight from
            // packageContext; for the app's own package the failure is rethrown.
            if (!context.getPackageName().equals(packageContext.getPackageName())) {
                return ContextCompat.getDrawable(packageContext, resId);
            } else {
                throw e;
            }
        } catch (Resources.NotFoundException e) {
            // 改用下面的方式加载
        }

        // 没有指定主题时使用packageContext的主题
        if (theme == null) {
            theme = packageContext.getTheme();
        }
        // This path is reached when vectorEnabled is false, after the error that turned it off, or
        // after a NotFoundException.
        return ResourcesCompat.getDrawable(packageContext.getResources(), resId, theme);
    }


}

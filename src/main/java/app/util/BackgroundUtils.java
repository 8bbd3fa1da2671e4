/*
 * Colour and image helpers; the three tint methods all funnel into setTintedBackground, which
 * copies a drawable resource, tints it with a parsed colour string and sets it as the view's
 * background.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torvavel.common.base.BaseApplication;

/**
 * Colours and backgrounds: a tinted drawable background takes a "#AARRGGBB" or "#RRGGBB" string.
 */
public final class BackgroundUtils {

    public static int getColor(int colorRes) {
        // Resolves against BaseApplication.instance, so it needs that field set before the first
        // call.
        return ContextCompat.getColor(BaseApplication.instance, colorRes);
    }

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setBackgroundRes(ImageView view, int resId) {
        loadImage(view, resId);
    }

    public static void setTintedBackground(View view, Context context, int drawableRes, String color) {
        // mutate() gives this drawable its own state, so tinting it doesn't change other drawables
        // loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        // Color.parseColor throws IllegalArgumentException on a malformed string such as "#FFF";
        // the exception escapes and the view keeps its old background.
        DrawableCompat.setTint(drawable, Color.parseColor(color));
        view.setBackground(drawable);
    }

    public static void tintBackground(View view, Context context, int drawableRes, String color) {
        setTintedBackground(view, context, drawableRes, color);
    }

    public static void setColorBackground(View view, Context context, int drawableRes, String color) {
        setTintedBackground(view, context, drawableRes, color);
    }
}

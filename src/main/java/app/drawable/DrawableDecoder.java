/*
 * Glide decoder that accepts any source and wraps it as a DrawableResource.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public final class DrawableDecoder implements ResourceDecoder<Object, Drawable> {
    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<Drawable> decode(@NonNull Object source, int width, int height, @NonNull Options options) {
        // handles accepts everything, so a non-Drawable source fails here with ClassCastException;
        // a null source yields null.
        Drawable drawable = (Drawable) source;
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }
}

/*
 * Base Glide resource around a non-null Drawable. get hands each caller its own drawable when the
 * drawable has a constant state. initialize warms bitmap drawing caches for bitmap and GIF
 * drawables, and subclasses supply size, class and recycling.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

public abstract class BaseDrawableResource<T extends Drawable> implements Resource, Initializable {

    public final T drawable;

    public BaseDrawableResource(T drawable) {
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @NonNull
    @Override
    public final Object get() {
        // newDrawable builds a separate instance sharing the constant state, so bounds or alpha
        // set by one caller do not reach another; without a constant state the same instance is
        // shared.
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState != null
                ? constantState.newDrawable() : drawable;
    }

    @Override
    public void initialize() {
        // prepareToDraw builds the bitmap's drawing caches ahead of first draw; for a GIF only the
        // first frame is prepared.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

}

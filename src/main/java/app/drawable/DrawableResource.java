/*
 * Concrete Glide resource for any Drawable, sized from its intrinsic dimensions.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableResource extends BaseDrawableResource<Drawable> {

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimate at 4 bytes per pixel: 100 by 50 gives 20000. A size of -1 by 50 gives -200,
        // which is raised to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

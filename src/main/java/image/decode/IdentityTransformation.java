/*
 * Glide transformation that returns each resource unchanged and adds nothing to the disk cache
 * key, so cached results stay keyed as if untransformed; IDENTITY is one shared instance.
 */
package image.decode;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override
    public final Resource transform(
            Context context,
            Resource resource,
            int outWidth,
            int outHeight) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}

package image.decode;

import com.bumptech.glide.g_2;

import java.security.MessageDigest;

import loader.Transformation;

import resource.Resource;

/**
 * Returns the given resource unchanged at any size and feeds no bytes into the digest.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override
    public final Resource transform(
            g_2 context,
            Resource resource,
            int outWidth,
            int outHeight) {
        return resource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }
}

package app.loader;

import com.bumptech.glide.j_2;

/**
 * Deprecated listener for a loaded resource; kept for its existing implementers.
 */
@Deprecated
public interface ResourceListener {
    void onResourceReady(j_2 resource);
}

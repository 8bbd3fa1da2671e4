/*
 * Keeps a map from data, resource and transcode class triples to LoadPath objects. The map is
 * filled through register while its own lock is held.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

/**
 * Maps a data, resource and transcode class triple, keyed by a MultiClassKey built from all three, to a
 * transcoder. Registering null stores the shared defaultTranscoder instead.
 */
public final class TranscoderRegistry {
    public static final LoadPath<?, ?, ?> defaultTranscoder;
    public final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> transcoders = new androidx.collection.ArrayMap();
    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

    static {
        // The fallback path takes Object for all three classes and holds one DecodePath with no
        // decoders, ending in a UnitTranscoder.
        com.bumptech.glide.load.resource.transcode.UnitTranscoder transcoder = new com.bumptech.glide.load.resource.transcode.UnitTranscoder();
        DecodePath entry = new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), transcoder, null);
        defaultTranscoder = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(entry), null);
    }

    public void register(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> transcoder) {
        synchronized (this.transcoders) {
            // Keys built from the same three classes are equal, so registering a triple again
            // replaces its earlier LoadPath.
            MultiClassKey key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
            this.transcoders.put(key, transcoder == null ? defaultTranscoder : transcoder);
        }
    }
}

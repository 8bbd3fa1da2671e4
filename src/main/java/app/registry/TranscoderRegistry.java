package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import q4.i;

import w3.k_2;
import w3.t_2;

/**
 * Maps a data, resource and transcode class triple, keyed by an i built from all three, to a
 * transcoder. Registering null stores the shared defaultTranscoder instead.
 */
public final class TranscoderRegistry {
    public static final t_2<?, ?, ?> defaultTranscoder;
    public final j.a_2<i, t_2<?, ?, ?>> transcoders = new j.a_2();
    public final AtomicReference<i> cachedKey = new AtomicReference<>();

    static {
        i4.d_2 transcoder = new i4.d_2();
        k_2 entry = new k_2(Object.class, Object.class, Object.class, Collections.emptyList(), transcoder, null);
        defaultTranscoder = new t_2(Object.class, Object.class, Object.class, Collections.singletonList(entry), null);
    }

    public void register(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, t_2<?, ?, ?> transcoder) {
        // Writes lock the map itself, so any reader has to lock the same object to see a
        // consistent map.
        synchronized (this.transcoders) {
            i key = new i(dataClass, resourceClass, transcodeClass);
            this.transcoders.put(key, transcoder == null ? defaultTranscoder : transcoder);
        }
    }
}

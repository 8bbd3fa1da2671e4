/*
 * Looks up an Encoder for a data class by scanning a list of EncoderEntry pairs under the registry
 * lock. Each pair links a data class to its encoder.
 */
package app.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.Encoder;

public final class EncoderRegistry {

    public final ArrayList entries =new ArrayList();

    public synchronized <Z> Encoder<Z> findEncoder(Class<Z> clazz) {
        for (int i_ = 0; i_ < entries.size(); i_++) {
            EncoderEntry<?> entry = (EncoderEntry<?>) entries.get(i_);
            // The first entry whose dataClass is clazz or a supertype of it wins, so list order
            // decides the result; with no match the method returns null.
            if (entry.dataClass.isAssignableFrom(clazz)) {
                return (Encoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {

        public final Class<T> dataClass;

        public final Encoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}

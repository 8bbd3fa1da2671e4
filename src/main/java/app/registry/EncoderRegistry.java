package app.registry;

import java.util.ArrayList;

import u3.k_2;

public final class EncoderRegistry {

    public final ArrayList entries =new ArrayList();

    /**
     * The first entry whose data class is clazz or a supertype wins, so more specific encoders
     * need to come earlier. Returns null when nothing matches.
     */
    public synchronized <Z> k_2<Z> findEncoder(Class<Z> clazz) {
        for (int i_ = 0; i_ < entries.size(); i_++) {
            EncoderEntry<?> entry = (EncoderEntry<?>) entries.get(i_);
            if (entry.dataClass.isAssignableFrom(clazz)) {
                return (k_2<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {

        public final Class<T> dataClass;

        public final k_2<T> encoder;

        public EncoderEntry(Class<T> dataClass, k_2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}

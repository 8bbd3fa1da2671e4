/*
 * Groups ModelEntry decoders into lists under string keys and remembers the keys in the order they
 * were first asked for. Callers fill these lists through entriesFor. findResourceClasses reads
 * them in key order to answer which resource classes the registered decoders can produce for a
 * model class. Both methods lock on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

@SuppressWarnings("all")
public final class EntryRegistry {
    public final ArrayList<String> keys = new ArrayList();
    public final HashMap<String, List<ModelEntry<?, ?>>> entries = new HashMap();

    /**
     * Creates the list on first use and returns the live list, so adding to it registers an entry.
     * A repeated key keeps its original place in keys.
     */
    public synchronized List<ModelEntry<?, ?>> entriesFor(String key) {
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }

        List<ModelEntry<?, ?>> list = this.entries.get(key);
        if (list == null) {
            list = new ArrayList();
            this.entries.put(key, list);
        }

        return list;
    }

    public synchronized ArrayList<Class<?>> findResourceClasses(Class<?> modelClass, Class<?> resourceClass) {
        ArrayList<Class<?>> result = new ArrayList();
        for (String key : this.keys) {
            List<ModelEntry<?, ?>> entries = this.entries.get(key);
            if (entries == null) {
                continue;
            }

            for (ModelEntry<?, ?> entry : entries) {
                // An entry counts when it accepts the model class and yields resourceClass or a
                // subtype of it. Duplicates are dropped, so the result keeps the order in which
                // each class was first seen across keys.
                if (entry.dataClass.isAssignableFrom(modelClass) && resourceClass.isAssignableFrom(entry.resourceClass)) {
                    if (!result.contains(entry.resourceClass)) {
                        result.add(entry.resourceClass);
                    }
                }
            }
        }

        return result;
    }

    public static final class ModelEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> encoder;

        public ModelEntry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }
    }
}

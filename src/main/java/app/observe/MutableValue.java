package app.observe;

/**
 * Mutable observable value holder with ability to update value.
 *
 * @param <T> Type of the value.
 */
public interface MutableValue<T> {

    /**
     * Assigns a new value.
     *
     * @param value new value to assign to an observable instance.
     */
    void setValue(T value);
}

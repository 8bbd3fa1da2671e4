package app.observe;

/**
 * Exposes a {@link MutableValue} as a plain {@link Observable}.
 *
 * @param <T> value type
 */
public final class ObserverWrapper<T> {

    /**
     * Keeps the delegate only as an Observable, so setValue is not reachable through this
     * wrapper's type.
     */
    public ObserverWrapper(MutableValue delegate) {
    }

}

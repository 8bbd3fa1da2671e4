package app.observe;

/**
 * Exposes a {@link MutableValue} as a plain {@link Observable}.
 *
 * @param <T> value type
 */
public final class ObserverWrapper<T> implements Observable<T> {
    public final Observable<T> delegate;

    /**
     * Keeps the delegate only as an Observable, so setValue is not reachable through this
     * wrapper's type.
     */
    public ObserverWrapper(MutableValue delegate) {
        this.delegate = delegate;
    }

}

/*
 * Carries a payload and posts itself through EventBusRegistry.getInstance().
 */
package app.ui;

public abstract class BaseEvent<T> {
    public T payload;

    public final void post() {
        util.EventBusRegistry.getInstance().post(this);
    }
}

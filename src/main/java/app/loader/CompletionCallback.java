/*
 * A deprecated callback type that declares one no-argument onComplete method.
 */
package app.loader;

@Deprecated
public interface CompletionCallback {
    void onComplete();
}

/*
 * A deprecated marker interface that declares no methods for implementers.
 */
package app.loader;

@Deprecated
public interface ResourceListener {
}

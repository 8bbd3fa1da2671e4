/*
 * A deprecated interface that joins ResourceListener and CompletionCallback and adds nothing.
 */
package app.loader;

@Deprecated
public interface CombinedCallback extends ResourceListener, CompletionCallback { }

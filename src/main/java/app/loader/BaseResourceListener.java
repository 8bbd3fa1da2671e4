/*
 * An empty abstract class that implements the deprecated ResourceListener marker interface.
 */
package app.loader;

public abstract class BaseResourceListener implements ResourceListener {
}

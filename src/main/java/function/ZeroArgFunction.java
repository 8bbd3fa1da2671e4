/*
 * Function type whose one method takes no arguments and returns an R result.
 */
package function;

import kotlin.Function;

public interface ZeroArgFunction<R> extends Function<R> {
    R invoke();
}

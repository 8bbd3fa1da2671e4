/*
 * Function type whose one method maps a P1 argument to an R result.
 */
package function;

import kotlin.Function;

public interface OneArgFunction<P1, R> extends Function<R> {
    R invoke(P1 p1);
}

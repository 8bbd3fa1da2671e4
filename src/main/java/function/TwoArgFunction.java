/*
 * Function type whose one method maps P1 and P2 arguments to an R result.
 */
package function;

import kotlin.Function;

public interface TwoArgFunction<P1, P2, R> extends Function<R> {
    R invoke(P1 p1, P2 p2);
}

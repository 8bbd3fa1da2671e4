package function;

import functional.BaseFunction;

/**
 * Two-argument function; invoke combines a P1 and a P2 into R.
 */
public interface TwoArgFunction<P1, P2, R> extends BaseFunction<R> {
    R invoke(P1 p1, P2 p2);
}

package function;

import functional.BaseFunction;

/**
 * One-argument function; invoke maps a P1 to a result R.
 */
public interface OneArgFunction<P1, R> extends BaseFunction<R> {
    R invoke(P1 p1);
}

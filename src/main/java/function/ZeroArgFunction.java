package function;

import functional.BaseFunction;

/**
 * Function with no arguments; invoke returns a result of type R.
 */
public interface ZeroArgFunction<R> extends BaseFunction<R> {
    R invoke();
}

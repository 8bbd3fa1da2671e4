/*
 * Function type whose only method, create, takes no arguments and returns an Object.
 */
package function;

import kotlin.Function;

public interface ThreeArgFactory<P1,P2,P3,R> extends Function<R>{
    Object create();
}

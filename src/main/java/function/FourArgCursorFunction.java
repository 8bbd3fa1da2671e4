/*
 * Function type whose one method takes four Object arguments and returns an SQLiteCursor.
 */
package function;

import android.database.sqlite.SQLiteCursor;

import kotlin.Function;

public interface FourArgCursorFunction<P1, P2, P3, P4, R> extends Function<R> {
    SQLiteCursor query(Object p1,Object p2,Object p3,Object p4);
}

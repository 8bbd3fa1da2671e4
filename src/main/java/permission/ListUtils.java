/*
 * Small list helpers for permission names. Both converters return a new mutable ArrayList copy of
 * the array, and contains returns false for a null list.
 */
package permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils {

    public static ArrayList<String> toList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static ArrayList<String> asList(String[] items) {
        return toList(items);
    }

    public static boolean contains(List list, String item) {
        return list != null && list.contains(item);
    }
}

/*
 * Holds an integer kind; get returns the immutable empty set from Collections for every kind.
 */
package com.google.firebase.components;

import java.util.Collections;

public final class i {
    public final int a;

    public i(int kind) {
        a = kind;
    }

    public final Object get() {
        switch (a) {
            case 0:
            default:
                return Collections.emptySet();
        }
    }
}

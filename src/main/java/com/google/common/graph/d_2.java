/*
 * Holds an owner object and an integer kind, both fixed at construction.
 */
package com.google.common.graph;

public final class d_2 {
    public final int c;
    public final Object d;

    public d_2(Object owner, int kind) {
        c = kind;
        d = owner;
    }
}

package com.google.common.graph;

import com.google.common.base.Function;

/**
 * The function is chosen by c. With 0 it calls DirectedGraphConnections.c with d. Any other value
 * casts input to NodeConnection.
 */
public final class d_2 implements Function {
    public final int c;
    public final Object d;

    public d_2(Object owner, int kind) {
        c = kind;
        d = owner;
    }

    @Override
    public final Object apply(Object input) {
        switch (c) {
            case 0:
                return DirectedGraphConnections.c(d, input);
            default:
                return DirectedGraphConnections.a(d, (DirectedGraphConnections.NodeConnection) input);
        }
    }
}

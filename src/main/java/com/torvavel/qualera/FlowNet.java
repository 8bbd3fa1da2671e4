/*
 * A final class with no members whose static initializer creates one instance, discarded at once,
 * when the class is first loaded.
 */
package com.torvavel.qualera;

public final class FlowNet {

    static {
        new FlowNet();
    }
}

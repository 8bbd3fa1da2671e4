/*
 * Runnable holding two objects and an integer kind, all fixed at construction; run picks a branch
 * by kind: case 0, case 1 or default.
 */
package com.google.firebase.components;

public final class e_2 implements Runnable {
    public final int c;
    public final Object e;
    public final Object d;

    public e_2(Object first, Object second, int kind) {
        c = kind;
        e = first;
        d = second;
    }

    @Override
    public final void run() {
        switch (c) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}

/*
 * Runnable that keeps a task object and an integer kind set at construction; run branches on that
 * kind.
 */
package com.google.common.util.concurrent;

public final class h_2 implements Runnable {
    public final int c;
    public final Object d;

    public h_2(Object task, int kind) {
        c = kind;
        d = task;
    }

    @Override
    public final void run() {
        switch (c) {
            case 0:
                return;
            default:
                return;
        }
    }
}

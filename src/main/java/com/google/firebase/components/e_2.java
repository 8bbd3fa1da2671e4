package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Runnable whose kind selects the call. Kinds 0 and 1 pass e and d to ComponentRuntime, and any
 * other kind passes them to EventBus. Both objects must match the casts for that kind.
 */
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
                ComponentRuntime.d((OptionalProvider) e, (Provider) d);
                return;
            case 1:
                ComponentRuntime.c((LazySet) e, (Provider) d);
                return;
            default:
                EventBus.a((Map.Entry) e, (Event) d);
                return;
        }
    }
}

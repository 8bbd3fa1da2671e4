package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

/**
 * Provider chosen by kind. With 0 it delegates to OptionalProvider. Any other kind returns an
 * immutable empty set.
 */
public final class i implements Provider {
    public final int a;

    public i(int kind) {
        a = kind;
    }

    @Override
    public final Object get() {
        switch (a) {
            case 0:
                return OptionalProvider.a();
            default:
                return Collections.emptySet();
        }
    }
}

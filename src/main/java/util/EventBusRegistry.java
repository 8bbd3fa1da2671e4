/*
 * Static helpers over EventBus.getDefault() and a view's tree observer. The subscriber overloads
 * join and leave the bus; the view overloads add a global layout listener. doOnLayout only
 * delegates, so its listener runs on every layout pass until something removes it.
 */
package util;

import android.view.View;
import android.view.ViewTreeObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Joins and leaves the shared event bus; joining twice keeps one registration.
 */
public final class EventBusRegistry {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void register(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void doOnLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        register(view, listener);
    }
}

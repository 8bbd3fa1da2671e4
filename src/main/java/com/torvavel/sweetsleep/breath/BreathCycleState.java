/*
 * Holds the mutable state of one breathing run; AnimationCycleListener resets, counts and ends it,
 * and casts its listener to BreathStartActivity.CycleCallback.
 */
package com.torvavel.sweetsleep.breath;

import android.animation.ValueAnimator;

import app.sleep.model.BreathPhase;

public final class BreathCycleState {
    public BreathPhase mode;
    public CycleListener listener;
    public long startTime;
    public long pausedMillis;
    public int count;
    public ValueAnimator animator;

    public interface CycleListener {
    }

}

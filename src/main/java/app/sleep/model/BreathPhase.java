/*
 * The three phases that a breathing step or keyframe can take.
 */
package app.sleep.model;

public enum BreathPhase {
    IN, OUT, HOLD
}

/*
 * One breathing step: a phase, its duration and its repeat count.
 */
package app.sleep.model;

public final class BreathStep {
    public BreathPhase phase;
    public int duration;
    public int repeat;
}

/*
 * One animation segment: the start and end scale and alpha for a single breathing phase.
 */
package app.sleep.model;

public final class BreathKeyframe {
    public float startScale;
    public float endScale;

    public float startAlpha;
    public float endAlpha;

    // 对应呼吸阶段
    public BreathPhase phase;
}

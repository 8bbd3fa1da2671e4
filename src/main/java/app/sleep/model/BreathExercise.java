package app.sleep.model;

import java.util.List;

/**
 * Plain public fields with no checks; the deprecated per-phase times remain alongside the steps
 * and phases lists.
 */
public final class BreathExercise {

    public String name;
    public BreathGoal goal;
    public int sessionLength;
    public int repeatCount;

    @Deprecated
    public int inhaleTime;
    @Deprecated
    public int exhaleTime;

    public String iconName;
    public String description;

    // 呼吸步骤
    public List<BreathStep> steps;
    @Deprecated
    public int holdTime;

    public List<BreathKeyframe> phases;
    @Deprecated
    public int restTime;
}

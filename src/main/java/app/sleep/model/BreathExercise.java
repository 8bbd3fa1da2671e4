package app.sleep.model;

import java.util.List;

/**
 * Plain public fields with no checks; resource ids and the animation asset sit alongside the steps
 * and phases lists.
 */
public final class BreathExercise {

    public String name;
    public BreathGoal goal;
    public int colorRes;
    public int cardIconRes;

    @Deprecated
    public int cornerBackgroundRes;
    @Deprecated
    public int backgroundRes;

    public String animationAsset;
    public String description;

    // 呼吸步骤
    public List<BreathStep> steps;
    @Deprecated
    public int modeIconRes;

    public List<BreathKeyframe> phases;
    @Deprecated
    public int cardBackgroundRes;
}

/*
 * Holds the breathing speeds read from preferences and picks the one that applies to the current
 * exercise. loadSettings must run first; until it does, both speeds stay 0 and getBreathSpeed
 * falls back to its defaults.
 */
package app.sleep.model;

import app.util.PrefsUtil;

public final class BreathSettings {
    // 普通模式呼吸速度
    public int speed;

    // 提神模式呼吸速度
    public int energizeSpeed;

    public int pageStatus;

    // 当前播放的练习配置
    public BreathExercise exercise;

    // 记录当前呼吸次数或进度
    public BreathRecord breathRecord;

    // 当前呼吸速度，未设置时使用默认值
    public final int getBreathSpeed() {
        // A null exercise counts as non-energize. For example, goal ENERGIZE with energizeSpeed 0
        // gives 10, and any other goal with speed 0 gives 6.
        boolean energize = exercise != null && exercise.goal == BreathGoal.ENERGIZE;
        int result = 6;
        if (energize) {
            result = energizeSpeed;
            if (result <= 0) {
                result = 10;
            }
        } else {
            result = speed;
            if (result <= 0) {
                result = 6;
            }
        }
        return result;
    }

    public final void loadSettings() {
        speed = PrefsUtil.getPrefs().getInt("BREATH_SPEED", 0);
        energizeSpeed = PrefsUtil.getPrefs().getInt("BREATH_SPEED2", 0);

    }
}

/*
 * Serializable tally of one breathing session: the number of breaths and the elapsed milliseconds.
 * It also has a completion flag that markCompleted can only set and nothing in the class clears.
 */
package app.sleep.model;

import java.io.Serializable;

public final class BreathRecord implements Serializable {
    private int breathCount;
    private long usedTimeMills;

    public final int getBreathCount() {
        return this.breathCount;
    }

    public final long getUsedTimeMills() {
        return this.usedTimeMills;
    }

    public final void setBreathCount(final int value) {
        this.breathCount = value;
    }

    public final void setUsedTimeMills(final long value) {
        this.usedTimeMills = value;
    }

    

    // 是否完成练习
    private boolean isCompleted;

    // 标记完成
    public final void markCompleted() {
        isCompleted = true;
    }
}

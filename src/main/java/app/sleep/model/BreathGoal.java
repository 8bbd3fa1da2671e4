/*
 * Lists the four exercise goals, each carrying a fixed English display label that getName returns.
 */
package app.sleep.model;

public enum BreathGoal {
    RELAX("Reduce Stress"),
    BALANCE("Sleep Aid"),
    RESTORE("Restore Energy"),
    ENERGIZE("Enhance Focus");

    private final String name;

    BreathGoal(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}

/*
 * Resets breath state through BreathManager's static resetBreathState; getClass throws first if
 * the singleton is null.
 */
package app.sleep.ui;

import breath.BreathManager;

public final class BreathResetRunnable implements Runnable {

    @Override
    public final void run() {
        BreathManager manager = BreathManager.getInstance();
        manager.getClass();
        
        BreathManager.resetBreathState();
    }
}

/*
 * Runs every submitted task on one shared worker thread, in submission order. The three static
 * fields point to the same instance, and the three methods make the same call.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread for database and file work; tasks run in the order given.
 */
public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public static final BackgroundExecutor INSTANCE = instance;
    public static final BackgroundExecutor executor = instance;

    /**
     * Nothing here shuts this service down, so its thread stays alive for the process.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }

    public void submit(Runnable task) {
        service.execute(task);
    }

    public void executeTask(Runnable task) {
        service.execute(task);
    }
}

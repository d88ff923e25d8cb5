package util.concurrent;

import android.os.Process;

/**
 * A Runnable that resets the thread priority to the default before running another Runnable.
 */
final class PriorityRunnable implements Runnable {
    private final Runnable runnable;

    /**
     * Only the task is stored; the int argument is not kept.
     */
    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Priority 0 is the default. It is set before the task starts, so a priority the task sets
        // itself still holds.
        Process.setThreadPriority(0);
        runnable.run();
    }
}

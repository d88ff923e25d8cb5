package ui.resources;

/**
 * A runnable carrying a cancellation flag.
 */
public abstract class CancellableTask implements Runnable {
    /**
     * Starts false; this class never reads it, so each run() decides what a set flag means.
     */
    public boolean cancelled = false;

}

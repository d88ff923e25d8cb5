package util.concurrent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory for creating threads with a given name.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate;
    private final String threadName;

    public NamedThreadFactory(@NonNull String name) {
        delegate = Executors.defaultThreadFactory();
        // A null name makes construction throw here, so newThread never sees a null name.
        Preconditions.checkNotNull(name, "Name must not be null");
        threadName = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The wrapper resets the running thread to the default priority before the task starts, so
        // the task does not keep a priority inherited from the creating thread.
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread newThread = delegate.newThread(priorityRunnable);
        newThread.setName(threadName);
        return newThread;
    }
}

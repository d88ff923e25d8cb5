package util.concurrent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory for creating numbered threads with a given name. This is an
 * implementation of ThreadFactory that names the threads consecutively as
 * "name[0]", "name[1]", ...
 */
public class NumberedThreadFactory implements ThreadFactory {
    /**
     * Shared by all calls, so threads created at the same time still get distinct indexes.
     */
    private final AtomicInteger threadCount;
    private final ThreadFactory delegate;
    private final String threadName;

    public NumberedThreadFactory(@NonNull String name) {
        threadCount = new AtomicInteger();
        delegate = Executors.defaultThreadFactory();
        Preconditions.checkNotNull(name, "Name must not be null");
        threadName = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread newThread = delegate.newThread(priorityRunnable);
        // getAndIncrement returns the value before the increment, so the first thread gets index
        // 0. After Integer.MAX_VALUE, the counter wraps to negative values.
        int threadIndex = threadCount.getAndIncrement();
        // The capacity only sizes the builder in advance. For the name "io" and index 12 it is (2
        // + 1) + 2 + 1 = 6, exactly the length of the result "io[12]".
        newThread.setName(new StringBuilder((threadName.length() + 1) + String.valueOf(threadIndex).length() + 1).append(threadName).append("[").append(threadIndex).append("]").toString());
        return newThread;
    }
}

/*
 * Creates RefTracker objects only through a synchronized factory. The factory lazily builds a
 * shared static list and adds each new instance to it, so every created instance stays reachable
 * from that list.
 */
package app.jni;

import java.util.ArrayList;

/**
 * 实例追踪器。
 * 每个创建的实例都会被加入静态列表并一直保留。
 */
public class RefTracker {
    public Object payload;
    static ArrayList trackedInstances;

    private RefTracker() {
    }

    /**
     * Synchronized on the class, so concurrent first calls build the list once and adds to the
     * ArrayList do not interleave.
     */
    public static synchronized RefTracker createTracked() {
        if(RefTracker.trackedInstances == null) {
            RefTracker.trackedInstances = new ArrayList();
        }

        RefTracker tracker = new RefTracker();
        RefTracker.trackedInstances.add(tracker);
        return tracker;
    }
}

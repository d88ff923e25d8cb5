/*
 * Lazily stores Session.getInstance() in an AtomicReference on the first getSession call.
 */
package app.session2;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();
    private final AtomicReference<Session> sessionRef = new AtomicReference<>();

    SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        if (sessionRef.get() == null) {
            // If threads race, compareAndSet keeps only the first stored value, and both would
            // store the same singleton anyway.
            sessionRef.compareAndSet(null, Session.getInstance());
        }
        return sessionRef.get();
    }
}

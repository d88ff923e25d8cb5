/*
 * An eagerly created singleton that getInstance returns every time. passThrough hands back the
 * very request it receives, unchanged.
 */
package app.session2;

import connection.Connection;
import request.Request2;

public class Session {
    private static final Session INSTANCE = new Session();

    public static Session getInstance() {
        return INSTANCE;
    }

    public Request2 passThrough(Request2 request) {
        return request;
    }

    public Connection getConnection() {
        return null;
    }
}

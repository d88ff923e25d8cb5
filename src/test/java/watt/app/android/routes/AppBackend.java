package watt.app.android.routes;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;

import localbackend.BackendServer;

/** Runs the backend stand-in in-process on the port the app's settings name (manifest watt.backend.url). */
public abstract class AppBackend {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(17080, new File("stubs/backend/seed"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}

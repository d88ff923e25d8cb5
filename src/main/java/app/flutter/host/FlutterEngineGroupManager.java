/*
 * Holds one lazily created FlutterEngineGroup for the application, so engines spawned from it
 * share the group's resources. init must run before the first createEngine or getEngineGroup call,
 * otherwise getEngineGroup throws IllegalStateException; reset drops both the group and the
 * application, so init is needed again afterwards.
 */
package app.flutter.host;

import android.app.Application;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;

public class FlutterEngineGroupManager {
    public static final FlutterEngineGroupManager INSTANCE = new FlutterEngineGroupManager();

    private FlutterEngineGroup engineGroup;
    private Application application;

    private FlutterEngineGroupManager() {
    }

    /**
     * A null or empty route becomes "/", the default initial route.
     */
    private String normalizeRoute(String route) {
        if (route == null || route.isEmpty()) {
            return "/";
        }
        return route;
    }

    public FlutterEngine createEngine(Context ctx, String initialRoute) {
        FlutterEngineGroup.Options options = new FlutterEngineGroup.Options(ctx)
                .setInitialRoute(normalizeRoute(initialRoute));
        FlutterEngine engine = getEngineGroup().createAndRunEngine(options);
        return engine;
    }

    /**
     * Engines already created from the old group are not destroyed here.
     */
    public synchronized void reset() {
        engineGroup = null;
        application = null;
    }

    public synchronized FlutterEngineGroup getEngineGroup() {
        if (engineGroup == null) {
            if (application == null) {
                throw new IllegalStateException("HostFlutterEngineGroupManager is not initialized.");
            }
            engineGroup = new FlutterEngineGroup(application);
        }
        return engineGroup;
    }

    public synchronized void init(Application app) {
        application = app;
    }
}

/*
 * Stand-in for the Flutter embedding's FlutterEngineGroup (io.flutter.embedding.engine): makes
 * engines that start at a given route and keeps the live ones (a destroyed engine leaves the
 * group).
 */
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterEngineGroup {
    public static class Options {
        private final Context context;
        private String initialRoute;

        public Options(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getInitialRoute() {
            return initialRoute;
        }

        public Options setInitialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }
    }

    private final Context context;
    private final List<FlutterEngine> activeEngines = new CopyOnWriteArrayList<>();

    public FlutterEngineGroup(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public FlutterEngine createAndRunEngine(Context context, String initialRoute) {
        return createAndRunEngine(new Options(context).setInitialRoute(initialRoute));
    }

    public FlutterEngine createAndRunEngine(Options options) {
        Context ctx = options.getContext() != null ? options.getContext() : context;
        FlutterEngine engine = new FlutterEngine(ctx);
        // Running the entrypoint here only records the route and marks the executor as running; no
        // Dart code starts, unlike Flutter, where this launches the engine's Dart isolate at that
        // route.
        engine.getDartExecutor().executeDartEntrypoint(options.getInitialRoute());
        activeEngines.add(engine);
        engine.addEngineLifecycleListener(() -> activeEngines.remove(engine));
        return engine;
    }

    public List<FlutterEngine> getActiveEngines() {
        return new ArrayList<>(activeEngines);
    }
}

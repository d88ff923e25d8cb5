/*
 * Stand-in for the Flutter embedding's FlutterEngine (io.flutter.embedding.engine). The Flutter
 * engine is a host program that does not run here: this engine holds the messenger (DartExecutor)
 * through which the app's MethodChannel bridges talk to "Dart", and a destroyed flag.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    /** Told when an engine is destroyed (FlutterEngineGroup drops it from its live engines). */
    public interface EngineLifecycleListener {
        void onEngineWillDestroy();
    }

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final List<EngineLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean destroyed;

    public FlutterEngine(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeEngineLifecycleListener(EngineLifecycleListener listener) {
        listeners.remove(listener);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        for (EngineLifecycleListener listener : listeners) {
            listener.onEngineWillDestroy();
        }
        destroyed = true;
        dartExecutor.shutdown();
    }
}

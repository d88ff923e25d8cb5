/*
 * Stand-in for the Flutter embedding's DartExecutor (io.flutter.embedding.engine.dart). No Dart
 * code runs here: the executor is the engine's messenger. Native handlers registered through
 * MethodChannel receive the calls given to invokeFromDart; calls the host sends to Dart are kept
 * per channel (getMessagesToDart) and handed to a Dart-side handler when one is set.
 */
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();
    private final Map<String, List<MethodCall>> messagesToDart = new ConcurrentHashMap<>();
    private volatile boolean executingDart;
    private volatile String initialRoute = "/";

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Marks the engine as running from the given route (the host's "Dart entrypoint"). */
    public void executeDartEntrypoint(String route) {
        initialRoute = route == null || route.isEmpty() ? "/" : route;
        executingDart = true;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        messagesToDart.computeIfAbsent(channel, k -> Collections.synchronizedList(new ArrayList<>())).add(call);
        MethodChannel.MethodCallHandler dart = dartHandlers.get(channel);
        if (dart != null) {
            dart.onMethodCall(call, callback != null ? callback : IGNORE);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    /** The Dart side calls method on channel; the native handler answers through result. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Lets the Dart side answer the calls the host sends on channel. */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    public List<MethodCall> getMessagesToDart(String channel) {
        List<MethodCall> list = messagesToDart.get(channel);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** The page the Dart side was last told to show: the routeName of the latest "bootstrap" call, else the initial route. */
    public String getShownRoute() {
        String route = initialRoute;
        for (List<MethodCall> calls : messagesToDart.values()) {
            synchronized (calls) {
                for (MethodCall call : calls) {
                    if ("bootstrap".equals(call.method) && call.arguments instanceof Map && ((Map<?, ?>) call.arguments).get("routeName") != null) {
                        route = String.valueOf(((Map<?, ?>) call.arguments).get("routeName"));
                    }
                }
            }
        }
        return route;
    }

    public boolean hasNativeHandler(String channel) {
        return nativeHandlers.containsKey(channel);
    }

    public void shutdown() {
        executingDart = false;
        nativeHandlers.clear();
        dartHandlers.clear();
    }

    private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}

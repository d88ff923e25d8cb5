/*
 * Connects Dart code in each Flutter engine to native code over one MethodChannel per engine id,
 * all on the same channel name. Dart calls are dispatched by handleMethodCall to built-in methods
 * or to NativeEventHandlers registered by method name, which every engine shares. Native code
 * pushes bootstrap and nativeEvent calls the other way, always on the main thread, and the last
 * bootstrap per engine is kept so Dart can pull it.
 */
package app.flutter.host;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import watt.app.android.MT4Client.SymbolManager;
public class MethodBridge {
    public static final MethodBridge INSTANCE = new MethodBridge();

    private static final String CHANNEL_NAME = "watt.app.android/host_method_bridge";
    private final Map<String, MethodChannel> channels = new ConcurrentHashMap<>();
    private final Map<String, NativeEventHandler> eventHandlers = new ConcurrentHashMap<>();
    /**
     * Last bootstrap payload per engine id, with keys routeName and arguments; it survives clear
     * and is dropped only by detachChannel.
     */
    private final Map<String, Map<String, Object>> bootstrapParams = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MethodBridge() {
    }

    /**
     * Copies a map with every non-null key turned into a string and values kept as they are;
     * anything that is not a Map gives an empty map. Example: {1: a, null: b} becomes {"1": a}. If
     * two keys give the same string, the later one in iteration wins.
     */
    private Map toStringMap(Object arguments) {
        Map map = new HashMap();
        if (arguments instanceof Map) {
            Map argumentMap = (Map) arguments;
            for (Object entryObject : argumentMap.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                Object key = entry.getKey();
                if (key == null) {
                    continue;
                }
                map.put(String.valueOf(key), entry.getValue());
            }
        }
        return map;
    }

    /**
     * Expects {eventName, arguments}; a missing or unregistered name answers notImplemented, and
     * arguments that are not a map reach the handler as an empty map. The call is answered with
     * success only after the handler returns.
     */
    private void handleNativeEvent(Object arguments, MethodChannel.Result result) {
        Map map = toStringMap(arguments);
        Object eventNameObject = map.get("eventName");
        if (eventNameObject == null) {
            result.notImplemented();
            return;
        }
        String eventName = String.valueOf(eventNameObject);
        NativeEventHandler handler = eventHandlers.get(eventName);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        Map eventArguments = toStringMap(map.get("arguments"));
        handler.handle(eventName, eventArguments);
        result.success(null);
    }

    /**
     * Off the main thread the call is re-posted with a shallow copy of the arguments. If no
     * channel is attached for the id, the invoke is silently dropped.
     */
    private void invokeOnMain(String channelName, String method, Map arguments) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Map safeArguments = arguments == null ? null : new HashMap(arguments);
            mainHandler.post(() -> invokeOnMain(channelName, method, safeArguments));
            return;
        }
        MethodChannel channel = channels.get(channelName);
        if (channel == null) {
            return;
        }
        channel.invokeMethod(method, arguments);
    }

    /**
     * Built-in methods are checked first, in this order, so a handler registered under
     * getPendingBootstrap, resolveStandardCode or nativeEvent is never reached directly. Any
     * exception, including one thrown by a handler, is answered as host_method_bridge_error with
     * its message.
     */
    private void handleMethodCall(String channelName, MethodCall call, MethodChannel.Result result) {
        try {
            if (call == null) {
                result.notImplemented();
                return;
            }
            if ("getPendingBootstrap".equals(call.method)) {
                Map<String, Object> params = bootstrapParams.get(channelName);
                if (params == null) {
                    params = new HashMap<>();
                }
                result.success(params);
                return;
            }
            if ("resolveStandardCode".equals(call.method)) {
                Map args = toStringMap(call.arguments);
                Object symbolObject = args.get("symbol");
                // A missing symbol argument is passed on as an empty string.
                String symbol = symbolObject == null ? "" : String.valueOf(symbolObject);
                result.success(SymbolManager.standardCodeOf(symbol));
                return;
            }
            if ("nativeEvent".equals(call.method)) {
                handleNativeEvent(call.arguments, result);
                return;
            }
            NativeEventHandler handler = eventHandlers.get(call.method);
            if (handler == null) {
                result.notImplemented();
                return;
            }
            Map arguments = toStringMap(call.arguments);
            handler.handle(call.method, arguments);
            result.success(null);
        } catch (Exception exception) {
            result.error("host_method_bridge_error", exception.getMessage(), null);
        }
    }

    public void attachChannel(String engineId, FlutterEngine engine) {
        // Only the first channel for an id is kept; attaching a new engine under an id still in
        // the map is ignored until detachChannel removes it.
        if (engineId == null || engine == null || channels.containsKey(engineId)) {
            return;
        }

        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler((call, result) -> handleMethodCall(engineId, call, result));
        channels.put(engineId, channel);
    }

    /**
     * Each attached engine gets its own copy of the arguments, made in sendEvent.
     */
    public void broadcastEvent(String eventName, Map arguments) {
        for (String engineId : channels.keySet()) {
            sendEvent(engineId, eventName, arguments);
        }
    }

    public void registerHandler(String method, NativeEventHandler handler) {
        // A later registration for the same method replaces the earlier handler.
        if (method == null || method.isEmpty() || handler == null) {
            return;
        }
        eventHandlers.put(method, handler);
    }

    /**
     * Pending bootstraps are kept; only detachChannel removes them.
     */
    public void clear() {
        for (MethodChannel channel : channels.values()) {
            if (channel != null) {
                channel.setMethodCallHandler(null);
            }
        }
        channels.clear();
        eventHandlers.clear();
    }

    /**
     * The payload is stored before the invoke, so it stays available through getPendingBootstrap
     * even when no channel is attached yet and the invoke is dropped.
     */
    public void sendBootstrap(String engineId, String routeName, Map arguments) {
        HashMap payload = new HashMap();
        payload.put("routeName", routeName);
        Object argumentsCopy = arguments == null ? new HashMap() : new HashMap(arguments);
        payload.put("arguments", argumentsCopy);
        bootstrapParams.put(engineId, payload);
        invokeOnMain(engineId, "bootstrap", payload);
    }

    public void sendEvent(String engineId, String eventName, Map arguments) {
        HashMap payload = new HashMap();
        payload.put("eventName", eventName);
        Object argumentsCopy = arguments == null ? new HashMap() : new HashMap(arguments);
        payload.put("arguments", argumentsCopy);
        invokeOnMain(engineId, "nativeEvent", payload);
    }

    public void detachChannel(String engineId) {
        MethodChannel channel = channels.remove(engineId);
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        bootstrapParams.remove(engineId);
    }
}

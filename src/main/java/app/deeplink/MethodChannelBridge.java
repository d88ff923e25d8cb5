/*
 * Connects the host to each Flutter engine through one MethodChannel per engine key, all on the
 * same channel name. Incoming calls are routed by method name: built-in methods answer bootstrap
 * and symbol lookups, and any other name goes to listeners that all engines share. Outgoing
 * messages are sent on the main thread. The last bootstrap per engine is kept, so Flutter can pull
 * it with getPendingBootstrap if it missed the push.
 */
package app.deeplink;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import watt.app.android.MT4Client.SymbolManager;

/**
 * channel方法回调
 */
public class MethodChannelBridge {

    public static final MethodChannelBridge INSTANCE = new MethodChannelBridge();

    private final Map<String, MethodChannel> channels = new ConcurrentHashMap<>();
    private final Map<String, EventListener> listeners = new ConcurrentHashMap<>();
    /**
     * Last bootstrap payload per engine key, holding routeName and arguments entries.
     */
    private final Map<String, Map<String, Object>> bootstrapParams = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MethodChannelBridge() {
    }

    /**
     * 将参数名称key转为String
     */
    private Map toStringKeyMap(Object arguments) {
        // A value that is not a Map yields an empty map. Null keys are dropped and other keys
        // become strings, so {1: "a", null: "b"} gives {"1": "a"}. Keys that stringify alike, such
        // as 1 and "1", collapse into one entry.
        Map result = new HashMap();
        if (arguments instanceof Map) {
            Map source = (Map) arguments;
            for (Object key : source.entrySet()) {
                Map.Entry entry = (Map.Entry) key;
                if (entry.getKey() == null) {
                    continue;
                }
                result.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }

        return result;
    }

    /**
     * 将Flutter端传来的参数封装为Map结构, 并根据eventName来触发相应的方法
     */
    private void handleNativeEvent(Object rawArguments, MethodChannel.Result result) {
        // Expects a payload such as {eventName: "login", arguments: {...}}. The listener
        // registered as "login" then receives the arguments, or an empty map when they are absent
        // or not a map.
        Map payload = toStringKeyMap(rawArguments);
        Object rawEventName = payload.get("eventName");
        // A missing event name and a missing listener both answer notImplemented rather than an
        // error.
        if (rawEventName == null) {
            result.notImplemented();
            return;
        }

        String eventName = String.valueOf(rawEventName);
        EventListener listener = listeners.get(eventName);
        if (listener == null) {
            result.notImplemented();
            return;
        }

        Map args = toStringKeyMap(payload.get("arguments"));
        listener.onEvent(eventName, args);
        // Success is reported only after the listener returns; if the listener throws,
        // handleMethodCall turns the exception into an error.
        result.success(null);
    }

    private void dispatchOnMainThread(String engineKey, String method, Map params) {
        // Off the main thread the call is reposted with a shallow copy of params, so the channel
        // lookup and send happen on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Map copied = params == null ? null : new HashMap<>(params);
            mainHandler.post(() -> dispatchOnMainThread(engineKey, method, copied));
            return;
        }

        MethodChannel channel = channels.get(engineKey);
        // With no channel attached for the key the message is dropped, though a stored bootstrap
        // remains available for pulling.
        if (channel != null) {
            channel.invokeMethod(method, params);
        }
    }

    private void handleMethodCall(final String engineKey, MethodCall call, MethodChannel.Result result) {
        try {
            if (call == null) {
                result.notImplemented();
                return;
            }

            // The stored payload is not cleared on read, so repeated calls return the same last
            // bootstrap, or an empty map when none was sent.
            if ("getPendingBootstrap".equals(call.method)) {
                Map pending = bootstrapParams.get(engineKey);
                result.success(pending == null ? new HashMap<String, Object>() : pending);
                return;
            }

            if ("resolveStandardCode".equals(call.method)) {
                Map raw = toStringKeyMap(call.arguments);
                // A missing symbol is looked up as an empty string rather than rejected.
                Object symbol = raw.get("symbol");
                result.success(SymbolManager.standardCodeOf(symbol == null ? "" : String.valueOf(symbol)));
                return;
            }

            if ("nativeEvent".equals(call.method)) {
                handleNativeEvent(call.arguments, result);
                return;
            }

            // Any other method name is treated as an event name. A listener registered for "x" is
            // therefore reached both by a direct "x" call and by a nativeEvent whose eventName is
            // "x".
            EventListener listener = listeners.get(call.method);
            if (listener == null) {
                result.notImplemented();
                return;
            }
            listener.onEvent(call.method, toStringKeyMap(call.arguments));
            result.success(null);
        } catch (Exception e) {
            // Any exception, including one thrown by a listener, is reported to Flutter under a
            // fixed error code with the exception message.
            result.error("host_method_bridge_error", e.getMessage(), null);
        }
    }

    /**
     * 初始化并附加channel
     *
     * @param engineKey 引擎关键字
     */
    public void attachChannel(String engineKey, FlutterEngine engine) {
        // Attaching happens once per key; a second call for the same key, even with another
        // engine, is ignored until detachChannel removes the key.
        if (engineKey == null || engine == null || channels.containsKey(engineKey)) {
            return;
        }

        MethodChannel channel = new MethodChannel(
                engine.getDartExecutor().getBinaryMessenger(),
                "watt.app.android/host_method_bridge"
        );

        channel.setMethodCallHandler((call, result) -> handleMethodCall(engineKey, call, result));

        channels.put(engineKey, channel);
    }

    /**
     * 向所有已附加channel的engine发送nativeEvent事件
     *
     * @param method 事件名称
     * @param params 传递的参数
     */
    public void broadcastEvent(String method, Map params) {
        // Each attached engine gets its own copy of params through sendNativeEvent.
        for (String engineKey : channels.keySet()) {
            sendNativeEvent(engineKey, method, params);
        }
    }

    /**
     * 注册监听器
     *
     * @param method   在Flutter端调用的方法
     * @param listener 监听器
     */
    public void registerListener(String method, EventListener listener) {
        if (method != null && !method.isEmpty() && listener != null) {
            // A later registration under the same name replaces the earlier listener for every
            // engine.
            listeners.put(method, listener);
        }
    }

    /**
     * 装载bootStrap
     *
     * @param engineKey
     * @param initialRoute 页面的初始化路由参数
     * @param params       预想携带的参数
     */
    public void sendBootstrap(String engineKey, String initialRoute, Map params) {
        Map bootstrapArg = new HashMap<>();
        bootstrapArg.put("routeName", initialRoute);
        bootstrapArg.put("arguments", params == null ? new HashMap<>() : new HashMap<>(params));
        // Stored before dispatching, so getPendingBootstrap can serve it even when the channel is
        // attached later.
        bootstrapParams.put(engineKey, bootstrapArg);
        dispatchOnMainThread(engineKey, "bootstrap", bootstrapArg);
    }

    public void sendNativeEvent(String engineKey, String eventName, Map params) {
        Map eventArg = new HashMap<>();
        eventArg.put("eventName", eventName);
        eventArg.put("arguments", params == null ? new HashMap<>() : new HashMap<>(params));
        dispatchOnMainThread(engineKey, "nativeEvent", eventArg);
    }

    /**
     * 销毁channel
     */
    public void detachChannel(String engineKey) {
        MethodChannel channel = channels.remove(engineKey);
        if (channel != null) {
            // Clearing the handler stops further incoming calls on this channel from reaching
            // handleMethodCall.
            channel.setMethodCallHandler(null);
        }
        bootstrapParams.remove(engineKey);
    }

    /**
     * 销毁所有channel
     */
    public void detachAll() {
        // Unlike detachChannel, this also drops every listener, while the stored bootstrap
        // payloads remain.
        for (MethodChannel channel : channels.values()) {
            if (channel != null) {
                channel.setMethodCallHandler(null);
            }
        }
        channels.clear();
        listeners.clear();
    }
}

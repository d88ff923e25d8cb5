package watt.app.android.utils;

import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import app.autotrade.ResetEvent;
import app.flutter.host.EngineCache;
import app.flutter.host.MethodBridge;
import io.flutter.embedding.engine.FlutterEngine;
import watt.app.android.flutter_utils.FlutterTradeAccountUtils;
import watt.framework.ui.utils.Utils;

/**
 * The native side of the Flutter pages: hooks each cached engine to the method bridge, tells
 * every open Flutter page when the user, the entitlements, the subscriptions or the trade login
 * change, and shows short native messages for them.
 */
public class FlutterBridge {

    public static final FlutterBridge INSTANCE = new FlutterBridge();
    public static final FlutterBridge instance = INSTANCE;

    public static final String EVENT_USER_CHANGED = "user_changed";
    public static final String EVENT_ENTITLEMENTS_CHANGED = "entitlements_changed";
    public static final String EVENT_VIP_STATUS_CHANGED = "vip_status_changed";
    public static final String EVENT_SUBSCRIPTIONS_CHANGED = "subscriptions_changed";
    public static final String EVENT_STRATEGY_CHANGED = "strategy_changed";
    public static final String EVENT_TRADE_LOGIN = "trade_login";

    /**
     * The calls the strategy screens make without an instance.
     */
    public static final class Companion {
        public static final FlutterBridge strategyService = INSTANCE;

        private Companion() {
        }

        public static void onSubscriptionsChanged() {
            INSTANCE.sendEvent(EVENT_SUBSCRIPTIONS_CHANGED, null);
        }
    }

    private int openPages;
    private boolean initialized;

    private FlutterBridge() {
    }

    /**
     * Starts listening for trade logins and answers Flutter's native calls; called once at start.
     */
    public synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            EventBus.getDefault().register(this);
            // The app's answers to Flutter's "other_event_native" calls (trade accounts, analytics).
            MethodBridge.INSTANCE.registerHandler(FlutterTradeAccountUtils.instance.defaultEventName,
                    FlutterTradeAccountUtils.instance.eventHandler);
        }
    }

    /**
     * Registered in MyEventBusIndex with the highest priority, so Flutter hears of the trade login
     * before the native screens react.
     */
    @Subscribe(priority = 999)
    public void onTCLoginSuccessEvent(ResetEvent event) {
        sendEvent(EVENT_TRADE_LOGIN, null);
    }

    public void cacheEngine(String engineId, FlutterEngine engine) {
        MethodBridge.INSTANCE.attachChannel(engineId, engine);
    }

    public void bindEngine(String engineId, FlutterEngine engine) {
        cacheEngine(engineId, engine);
    }

    /**
     * Unhooks the engine from the bridge and destroys it; removing it from the cache is left to
     * the caller.
     */
    public void destroyEngine(String engineId) {
        MethodBridge.INSTANCE.detachChannel(engineId);
        FlutterEngine engine = EngineCache.INSTANCE.getEngine(engineId);
        if (engine != null) {
            engine.destroy();
        }
    }

    public synchronized void onFlutterPageCreated() {
        openPages++;
    }

    public synchronized void onFlutterPageDestroyed() {
        if (openPages > 0) {
            openPages--;
        }
    }

    public synchronized int getOpenPageCount() {
        return openPages;
    }

    /**
     * Sends one event to every attached Flutter engine.
     */
    public void sendEvent(String eventName, Map arguments) {
        MethodBridge.INSTANCE.broadcastEvent(eventName, arguments == null ? new HashMap() : arguments);
    }

    public void showMessage(String message) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void onUserChanged() {
        sendEvent(EVENT_USER_CHANGED, null);
    }

    public void onEntitlementsChanged() {
        sendEvent(EVENT_ENTITLEMENTS_CHANGED, null);
    }

    public void onVipStatusChanged() {
        sendEvent(EVENT_VIP_STATUS_CHANGED, null);
    }

    public void trackSubscriptionChange() {
        sendEvent(EVENT_SUBSCRIPTIONS_CHANGED, null);
    }

    public void flush() {
        sendEvent(EVENT_SUBSCRIPTIONS_CHANGED, null);
    }

    public void notifyStrategyChanged() {
        sendEvent(EVENT_STRATEGY_CHANGED, null);
    }

    public void notifyStrategyStateChanged() {
        sendEvent(EVENT_STRATEGY_CHANGED, null);
    }
}

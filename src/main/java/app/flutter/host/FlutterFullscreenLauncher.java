/*
 * Opens Flutter pages full screen on one shared engine stored under the key
 * host_engine_fullscreen_singleton. A request first goes to PageRouter; only if that declines are
 * engine parameters built, the engine created or reused, a bootstrap with route and parameters
 * sent through MethodBridge, and HostFlutterActivity started for that key. preload can create the
 * engine ahead of time at route "/" so the first open only sends a bootstrap.
 * FlutterEngineGroupManager here is the class imported from app.deeplink.
 */
package app.flutter.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;
import java.util.Map;

import app.deeplink.FlutterEngineGroupManager;
import app.session.TradeAccountManager;
import app.navigation.PageRouter;
import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.bean.AppDic;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.FlutterBridge;
import watt.app.android.utils.PrivilegeUtils;
import watt.framework.ui.utils.SPUtils;

public class FlutterFullscreenLauncher {
    public static final FlutterFullscreenLauncher INSTANCE = new FlutterFullscreenLauncher();

    /**
     * Moves calls made on other threads onto the main thread, where activities are started.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FlutterFullscreenLauncher() {
    }

    /**
     * Registers the new engine in EngineCache, which also puts it into Flutter's
     * FlutterEngineCache, with the route as its name, then in FlutterBridge. MethodBridge stores
     * the bootstrap before trying to invoke it, so if no channel is attached for this key yet the
     * call is dropped but Dart can still fetch the payload with getPendingBootstrap.
     */
    private FlutterEngine createSingletonEngine(Context context, String routeName, HashMap params) {
        FlutterEngine engine = FlutterEngineGroupManager.INSTANCE.createEngine(context.getApplicationContext(), routeName);
        EngineCache.INSTANCE.put2("host_engine_fullscreen_singleton", routeName, engine);
        FlutterBridge.INSTANCE.cacheEngine("host_engine_fullscreen_singleton", engine);
        MethodBridge.INSTANCE.sendBootstrap("host_engine_fullscreen_singleton", routeName, params);
        return engine;
    }

    /**
     * Caller arguments go in first and are then overwritten by the VIP flags and the session and
     * configuration values below, so a caller cannot override keys such as lang or token; for
     * example arguments {lang: x, page: 2} keep page, but lang takes the configured language. The
     * caller's map is copied, not modified.
     */
    public HashMap buildEngineParams(Map arguments) {
        HashMap params = new HashMap<>();
        if (arguments != null) {
            params.putAll(arguments);
        }
        Map<String, Object> priParam = PrivilegeUtils.getVipStatusFlags();
        params.putAll(priParam);
        // isVipCacheVerified is only ever forced to true here; otherwise whatever the arguments or
        // VIP flags supplied is kept.
        if (UserProfileManager.getInstance().hasEntitlements())
            params.put("isVipCacheVerified", true);
        // The account id is sent under both mtId and mt4Id, and the auth token under both
        // authToken and token.
        params.put("mtId", TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
        params.put("authToken", UserProfileManager.getInstance().getAuthToken());
        params.put("groupName", TradeAccountManager.getInstance().getCurrentAccount().tc_accountGroupName());
        params.put("token", UserProfileManager.getInstance().getAuthToken());
        params.put("mt4Id", TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
        params.put("serverName", TradeAccountManager.getInstance().getCurrentAccount().tc_accountServerName());
        params.put("mtType", TradeAccountManager.getInstance().getCurrentAccount().tc_accountMtType());
        params.put("userKey", UserProfileManager.getInstance().getUserKey());
        params.put("userSecret", UserProfileManager.getInstance().getUserSecret());
        params.put("lang", AppEnvironment.getApiConfig().getLanguage());
        params.put("areaCode", AppEnvironment.getApiConfig().getAreaCode());
        params.put("signVersion", AppEnvironment.getApiConfig().getSignVersion());
        params.put("signType", AppEnvironment.getApiConfig().getSignType());
        params.put("consumerKey", AppEnvironment.getApiConfig().getConsumerKey());
        params.put("consumerSecret", AppEnvironment.getApiConfig().getConsumerSecret());
        params.put("baseUrl", AppEnvironment.getApiConfig().getBaseUrl());
        params.put("userAgent", AppEnvironment.getUserAgent());
        params.put("darkMode", AppSp.getTheme() == AppDic.THEME.THEME_DARK);
        params.put("redRise", (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed));
        params.put("spReferrer", SPUtils.getInstance().getString("SP_REFERRER", ""));
        params.put("devId",AppEnvironment.getDeviceUuid());
        return params;
    }

    /**
     * A request code of -1 makes openForResult call startActivity rather than
     * startActivityForResult.
     */
    public void open(Activity activity, String routeName, Map arguments) {
        openForResult(activity, routeName, arguments, -1);
    }

    public void openForResult(Activity activity, String routeName, Map arguments, int requestCode) {
        if (activity == null) {
            return;
        }
        // Off the main thread the call is re-posted to the main looper with a shallow copy of the
        // arguments taken now.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Map safeArguments = arguments == null ? null : new HashMap<>(arguments);
            mainHandler.post(() -> openForResult(activity, routeName, safeArguments, requestCode));
            return;
        }
        // A route PageRouter handles opens its own screen; no engine is created or bootstrapped.
        if (PageRouter.navigate(activity, routeName, arguments, requestCode)) {
            return;
        }
        HashMap engineArguments = buildEngineParams(arguments);
        // The first open creates the engine with this route as its initial route. Later opens
        // reuse it (also the one app.deeplink's launcher preloads into Flutter's cache under this
        // key) and only send a new bootstrap.
        if (FlutterEngineCache.getInstance().get("host_engine_fullscreen_singleton") == null) {
            createSingletonEngine(activity, routeName, engineArguments);
        } else {
            MethodBridge.INSTANCE.sendBootstrap("host_engine_fullscreen_singleton", routeName, engineArguments);
        }
        Intent intent = HostFlutterActivity.createIntent(
                activity,
                "host_engine_fullscreen_singleton",
                routeName,
                false
        );
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public void openPocketLogin(Activity activity, int requestCode) {
        // With an empty map the page receives only the values buildEngineParams adds.
        HashMap arguments = new HashMap();
        openForResult(activity, "pocketLoginPage", arguments, requestCode);
    }

    /**
     * Does nothing if either EngineCache or Flutter's cache already holds an engine under the
     * shared key. The preloaded engine has no name and gets an empty bootstrap at route "/", which
     * a later open replaces with the real route and parameters.
     */
    public void preload() {
        EngineCache cache = EngineCache.INSTANCE;
        FlutterEngine existingEngine = cache.getEngine("host_engine_fullscreen_singleton");
        if (existingEngine != null || FlutterEngineCache.getInstance().get("host_engine_fullscreen_singleton") != null) {
            return;
        }
        FlutterEngine engine = FlutterEngineGroupManager.INSTANCE.createEngine(
                MyApplication.getInstance().getApplicationContext(),
                "/"
        );
        cache.put2("host_engine_fullscreen_singleton", null, engine);
        FlutterBridge.INSTANCE.cacheEngine("host_engine_fullscreen_singleton", engine);
        MethodBridge.INSTANCE.sendBootstrap("host_engine_fullscreen_singleton", "/", new HashMap<>());
    }
}

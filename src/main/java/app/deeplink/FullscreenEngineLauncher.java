/*
 * Opens Flutter pages in HostFlutterActivity, all backed by one reused engine under a fixed key.
 * openForResult first offers the route to two special navigators, moves onto the main thread and
 * offers it to PageRouter. Only then does it build a map of session, account, environment and
 * display settings. With no engine yet it creates one started at the route; otherwise it pushes a
 * bootstrap carrying the new route and parameters, then starts the activity. preloadEngine creates
 * the engine ahead of time at "/".
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.flutter.host.MethodBridge;
import app.navigation.PageRouter;
import app.theme.StrategyNavigator;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;
import java.util.Map;

import app.session.TradeAccountManager;
import app.ui.CloudAlertNavigator;

import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.bean.AppDic;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.FlutterBridge;
import watt.framework.ui.utils.SPUtils;

/**
 * 全屏复用引擎
 */
public class FullscreenEngineLauncher {

    public static final FullscreenEngineLauncher INSTANCE = new FullscreenEngineLauncher();

    /**
     * The registry, the engine cache, both bridges and the activity intent all use this same key.
     */
    private static final String FULLSCREEN_ENGINE_KEY = "host_engine_fullscreen_singleton";

    /**
     * Bound to the main looper so reposted openForResult calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FullscreenEngineLauncher() {
    }

    /**
     * 构造参数信息
     */
    public HashMap buildEngineParams(Map arguments) {
        // Caller arguments go in first, so every fixed key below overwrites a caller value of the
        // same name; for example a caller "lang" is replaced by the app language.
        HashMap params = new HashMap();
        if (arguments != null) {
            params.putAll(arguments);
        }
        params.putAll(PrivilegeUtils.getVipStatusFlags());
        // Added only when entitled; otherwise the key is absent rather than false.
        if (UserProfileManager.getInstance().hasEntitlements()) {
            params.put("isVipCacheVerified", true);
        }
        // mtId and mt4Id both carry the current account id, just as authToken and token both carry
        // the auth token.
        params.put("mtId", TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
        params.put("authToken", UserProfileManager.getInstance().getAuthToken());
        params.put("groupName", TradeAccountManager.getInstance().getCurrentAccount().tc_accountGroupName());
        params.put("token", UserProfileManager.getInstance().getAuthToken());
        params.put("mt4Id", TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
        params.put("serverName", TradeAccountManager.getInstance().getCurrentAccount().tc_accountServerName());
        params.put("mtType", TradeAccountManager.getInstance().getCurrentAccount().tc_accountMtType());
        params.put("userKey", UserProfileManager.getInstance().getUserKey());
        params.put("userSecret", UserProfileManager.getInstance().getUserSecret());
        params.put("lang", AppEnvironment.getInstance().getLanguage());
        params.put("areaCode", AppEnvironment.getInstance().getAreaCode());
        params.put("signVersion", AppEnvironment.getInstance().getSignVersion());
        params.put("signType", AppEnvironment.getInstance().getSignType());
        params.put("consumerKey", AppEnvironment.getInstance().getConsumerKey());
        params.put("consumerSecret", AppEnvironment.getInstance().getConsumerSecret());
        params.put("baseUrl", AppEnvironment.getInstance().getBaseUrl());
        params.put("userAgent", AppEnvironment.getUserAgent());
        // Sent as booleans computed from the stored theme and rise-color settings.
        params.put("darkMode", AppSp.getTheme() == AppDic.THEME.THEME_DARK);
        params.put("redRise", AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed);
        params.put("spReferrer", SPUtils.getInstance().getString("SP_REFERRER", ""));
        params.put("devId", AppEnvironment.getDeviceId());
        return params;
    }

    /**
     * 打开FlutterActivity页面
     *
     * @param activity
     * @param routeName 路由路径
     * @param arguments 传递给Flutter端的参数
     */
    public void open(Activity activity, String routeName, Map arguments) {
        // A negative request code makes openForResult call startActivity without expecting a
        // result.
        openForResult(activity, routeName, arguments, -1);
    }

    /**
     * 打开FlutterActivity页面, 要求返回数据
     *
     * @param activity
     * @param routeName   路由路径
     * @param arguments   传递给Flutter端的参数
     * @param requestCode 请求码，小于0时不要求返回数据
     */
    public void openForResult(Activity activity, String routeName, Map arguments, int requestCode) {
        if (activity == null) {
            return;
        }

        // These two navigators run on the calling thread; when the call is reposted to the main
        // thread they are asked a second time.
        if (CloudAlertNavigator.INSTANCE.navigate(activity, routeName, arguments, requestCode)) {
            return;
        }

        if (StrategyNavigator.INSTANCE.navigate(activity, routeName, arguments, requestCode)) {
            return;
        }

        // Arguments are shallow-copied before posting, so later changes to the caller's map do not
        // reach the delayed call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Map copied = arguments == null ? null : new HashMap<>(arguments);
            handler.post(() -> openForResult(activity, routeName, copied, requestCode));
            return;
        }

        // Only reached on the main thread; a true return means the route was handled and no engine
        // work happens.
        if (PageRouter.navigate(activity, routeName, arguments, requestCode)) {
            return;
        }

        HashMap params = buildEngineParams(arguments);

        // Checks both the registry and FlutterEngineCache, so an engine found in either one is
        // reused rather than created again.
        if (EngineRegistry.INSTANCE.getEngine(FULLSCREEN_ENGINE_KEY) == null
                && FlutterEngineCache.getInstance().get(FULLSCREEN_ENGINE_KEY) == null) {
            createFullscreenEngine(activity, routeName, params);
        } else {
            // The existing engine keeps running and receives the new route and parameters through
            // the bootstrap message.
            MethodBridge.INSTANCE.sendBootstrap(FULLSCREEN_ENGINE_KEY, routeName, params);
        }

        Intent intent = HostFlutterActivity.createIntent(activity, FULLSCREEN_ENGINE_KEY, routeName, false);
        // For example, open passes -1, which starts the activity without expecting a result.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 预热全屏复用引擎
     */
    public void preloadEngine() {
        // Unlike openForResult, this runs on the calling thread without posting to the main
        // thread, and it returns early if the engine already exists.
        EngineRegistry registry = EngineRegistry.INSTANCE;
        if (registry.getEngine(FULLSCREEN_ENGINE_KEY) != null || FlutterEngineCache.getInstance().get(FULLSCREEN_ENGINE_KEY) != null) {
            return;
        }

        // 创建 FlutterEngine
        FlutterEngine engine = FlutterEngineGroupManager.INSTANCE.createEngine(MyApplication.getInstance(), "/");
        // Registered with no tag, whereas createFullscreenEngine tags the engine with its route.
        registry.register(FULLSCREEN_ENGINE_KEY, null, engine);

        // 绑定 FlutterBridge
        FlutterBridge.INSTANCE.bindEngine(FULLSCREEN_ENGINE_KEY, engine);

        // 向Flutter发送初始路由的bootstrap信息
        MethodBridge.INSTANCE.sendBootstrap(
                FULLSCREEN_ENGINE_KEY,
                "/",
                new HashMap<>()
        );
    }

    private FlutterEngine createFullscreenEngine(Context context, String routeName, HashMap params) {
        // Creates the engine from the application context rather than the activity; the route
        // becomes both its initial route and its registry tag.
        FlutterEngine engine = FlutterEngineGroupManager.INSTANCE.createEngine(context.getApplicationContext(), routeName);
        EngineRegistry.INSTANCE.register(FULLSCREEN_ENGINE_KEY, routeName, engine);

        FlutterBridge.INSTANCE.bindEngine(FULLSCREEN_ENGINE_KEY, engine);
        // 运用channel向Flutter传递信息
        MethodBridge.INSTANCE.sendBootstrap(FULLSCREEN_ENGINE_KEY, routeName, params);
        return engine;
    }
}

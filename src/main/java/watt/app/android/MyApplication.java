/*
 * Boots the app process and tracks whether the app is in the foreground. onCreate stores the
 * singleton. Only in the process whose name equals the package name, it then runs a fixed
 * sequence: event bus and Rx error handler, activity lifecycle callbacks, analytics, attribution
 * and purchase SDKs, Flutter engine prewarm, session cache, skin, domain observer, and finally the
 * notification channel and push registration. The lifecycle callbacks count started activities.
 * When that count drops to zero, a five-minute timer logs out the MT4 client and sets a reconnect
 * flag, which the next started activity consumes under the class lock. The first MainActivity
 * created in the process may show a Play Store update prompt, governed by a stored deferral
 * counter.
 */
package watt.app.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.appsflyer.AppsFlyerLib;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelrivio.R;

import session.SessionCache;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Timer;
import java.util.TimerTask;

import app.deeplink.DeepLinkRouter;
import app.deeplink.EngineRegistry;
import app.deeplink.FlutterEngineGroupManager;
import app.deeplink.FullscreenEngineLauncher;
import app.deeplink.MethodChannelBridge;
import app.flutter.host.MethodBridge;

import app.message.MessageApi;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.loading.ChooseLanguageActivity;
import watt.app.android.activities.loading.ChooseRiseDownColorActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.DomainManager;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.ui.notice.AliPushPopupActivity;
import watt.app.android.ui.notice.MyFirebaseMessagingService;
import watt.app.android.ui.notice.MyHmsMessageService;
import watt.app.android.ui.notice.NoticeHelper;
import watt.app.android.utils.FlutterBridge;
import watt.app.android.utils.MetaAttributionHelper;
import watt.app.android.utils.TikTokEventTracker;
import watt.app.android.utils.ThemeUtils;
import watt.framework.ui.utils.AppUtils;
import watt.framework.ui.utils.Utils;

public class MyApplication extends Application {
    /**
     * Set in onCreate before any other initialization, so getInstance returns null only before the
     * framework creates the application.
     */
    private static MyApplication instance;
    /**
     * Shared by the main thread and the timer thread. A cancelled java.util.Timer rejects further
     * schedule calls, which is why onActivityStopped replaces it with a new Timer after
     * cancelling.
     */
    private static Timer timer = new Timer();
    /**
     * Set only by the disconnect task and cleared only by onActivityStarted, both while holding
     * the MyApplication class lock.
     */
    private static boolean needsReconnect = false; // Flag to indicate reconnection is needed
    /**
     * Incremented on every activity start and decremented on every stop, including
     * AliPushPopupActivity; isAppInForeground treats any value above zero as foreground.
     */
    private static volatile int activeActivityCount = 0; // volatile for visibility between threads
    boolean ready = false;
    /**
     * Per-process guard, so the update and notification prompts run for the first MainActivity
     * only and not for later creations in the same process, such as recreations.
     */
    private boolean mainActivityCreated = false;
    /**
     * Last started activity other than AliPushPopupActivity; it is never cleared on stop or
     * destroy, so it can refer to an activity that is no longer visible.
     */
    private Activity currentActivity = null;

    /**
     * Initialize Firebase Cloud Messaging (FCM)
     */
    private void initFcm() {
        // Returns early when AppUtils reports the Play services package absent, so no token fetch
        // is attempted on such devices.
        if (!AppUtils.checkedAppisInstall("com.google.android.gms")){
            return;
        }
        
        // Any exception from the token request is logged and swallowed, so startup continues
        // without a token.
        try {
            // Check if Firebase is initialized
            if (FirebaseApp.getApps(this).isEmpty()) {
                // initFirebase runs earlier, inside initSdks, so this branch is reached only if no
                // FirebaseApp was registered despite that call.
                Log.w("MyApplication", "Firebase not initialized, skipping FCM token request");
                return;
            }
            
            // VERSION_CODES.Q is API 29. On 29 and below the fetch is posted to the main looper
            // 2000 ms later; on 30 and above it runs at once. The delayed lambda needs its own try
            // because it runs after the outer try has exited.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Delay FCM token request for Android 10 and below
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        MyFirebaseMessagingService.fetchToken();
                        Log.d("MyApplication", "FCM token request initiated with delay for Android " + Build.VERSION.SDK_INT);
                    } catch (Exception e) {
                        Log.e("MyApplication", "FCM token request failed after delay", e);
                    }
                }, 2000); // 2 second delay
            } else {
                // For Android 11+, use immediate approach
                MyFirebaseMessagingService.fetchToken();
                Log.d("MyApplication", "FCM token request initiated immediately for Android " + Build.VERSION.SDK_INT);
            }
            
        } catch (Exception e) {
            Log.e("MyApplication", "FCM initialization failed", e);
        }
    }

    /**
     * Initialize Firebase services
     */
    private void initFirebase() {
        // initializeApp must run before the getInstance calls below; initFcm later checks
        // FirebaseApp.getApps to confirm that it did.
        FirebaseApp.initializeApp(this);

        // Firebase Analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);

        // Firebase Crashlytics
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);

        // Firebase Performance Monitoring
        FirebasePerformance performance = FirebasePerformance.getInstance();
        performance.setPerformanceCollectionEnabled(true);
    }


    /**
     * Builds the AGConnect options from this context before requesting the HMS push token, and
     * does neither when "com.huawei.hwid" is not reported installed.
     */
    private void initHuawei() {
        // 判断是否安装了华为移动服务HMS，如果未安装则不进行初始化
        if (AppUtils.checkedAppisInstall("com.huawei.hwid")) {
            // 调用AGConnectOptionsBuilder构建AGConnectOptions对象
            AGConnectOptionsBuilder builder = new AGConnectOptionsBuilder();
            builder.build(this);
            MyHmsMessageService.fetchToken();
        }
    }

    /**
     * The group manager receives the application first, then the router and bridge are set up,
     * then the engine is preloaded. Only the preload is guarded: its failure is logged and startup
     * continues without a warm engine.
     */
    private void prewarmFlutter() {
        FlutterEngineGroupManager.INSTANCE.init(this);
        DeepLinkRouter.INSTANCE.setApplication(this);
        FlutterBridge.INSTANCE.initialize();
        try {
            FullscreenEngineLauncher.INSTANCE.preloadEngine();
        } catch (Exception e) {
            Log.e("MyApplication", "Failed to pre-warm Flutter engine: " + e.getMessage());
        }
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Runs once per process, for the first MainActivity only.
                if (activity instanceof MainActivity && !mainActivityCreated) {
                    mainActivityCreated = true;
                    // Deferral counter example: deferUpdate stores 1. Each later process start
                    // increments it on first MainActivity creation: 2, 3, and so on. After 14 such
                    // starts it reaches 15 and the prompt returns, and it keeps returning until
                    // the user defers again. A value of 0 means never deferred, so the prompt is
                    // always shown.
                    if (AppSp.getUpdateLaterTime() != 0) {
                        AppSp.setUpdateLaterTime(AppSp.getUpdateLaterTime() + 1);
                    }
                    // Prompt if never deferred, or again once the deferral counter reaches 15
                    if ("Google Play".equalsIgnoreCase(AppEnvironment.getChannel()) && (AppSp.getUpdateLaterTime() == 0 || AppSp.getUpdateLaterTime() >= 15)) {
                        checkInAppUpdate((MainActivity) activity);
                    }
                    // The cast requires MainActivity to be a MyBaseActivity; otherwise it throws
                    // ClassCastException.
                    NoticeHelper.promptEnableNotifications((MyBaseActivity) activity);
                }

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count is incremented before the popup check. A popup alone therefore keeps
                // the app counted as foreground, but it does not become currentActivity or trigger
                // the refresh, timer cancel or reconnect below.
                activeActivityCount++;
                if (activity instanceof AliPushPopupActivity) {
                    return;
                }
                currentActivity = activity;
                
                // When the first activity starts (app comes to foreground)
                if (activeActivityCount == 1) {
                    // Language and rise/down colour picker screens are excluded from the
                    // foreground session refresh.
                    if (!(activity instanceof ChooseLanguageActivity || activity instanceof ChooseRiseDownColorActivity)) {
                        SessionCache.refresh();
                        // Entitlements refresh only when RevenueCat was configured with a
                        // non-blank key and the profile manager holds credentials.
                        if (Purchases.isConfigured() && UserProfileManager.getInstance().hasCredentials()) {
                            UserProfileManager.getInstance().refreshEntitlements();
                        }
                    }
                }
                
                // Cancel any pending disconnect timer if user returns to app
                if (timer != null) {
                    // Cancelling here stops a disconnect that has not fired yet, if the user
                    // returns within five minutes.
                    timer.cancel();
                }

                // The timer task uses the same lock. A disconnect firing concurrently either
                // finishes first, leaving the flag set for this block, or sees the foreground
                // count and returns.
                synchronized (MyApplication.class) {
                    if (needsReconnect) {
                        needsReconnect = false;
                        // Reconnect happens only when the client status is DISCONNECT or null,
                        // with logout before reconnect; otherwise the flag is just cleared.
                        if (MT4Dict.CLIENT_STATUS.DISCONNECT == TCLoginHelper.getMt4ClientStatus() || TCLoginHelper.getMt4ClientStatus() == null) {
                            TCLoginHelper.logout();
                            TCLoginHelper.reconnect();
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: switching from activity A to B normally starts B (count 2) before
                // stopping A (count 1), so only leaving the whole app brings the count to 0.
                activeActivityCount--;

                // When the last activity stops (app goes to background)
                if (!isAppInForeground()) {
                    // Cancel any existing timer first
                    if (timer != null) {
                        timer.cancel();
                    }

                    // Schedule disconnect after 5 minutes in background
                    timer = new Timer();
                    // The task runs on the Timer's own thread after 300000 ms. The foreground
                    // recheck inside the lock covers a return that races with a task that has
                    // already begun running.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (MyApplication.class) {
                                if (isAppInForeground()) {
                                    return;
                                }
                                // Disconnect the MT4 client
                                TCLoginHelper.logout();
                                needsReconnect = true; // Set the flag to trigger reconnection later
                            }
                        }
                    }, 300000L); // Switch to background state for 5 minutes before disconnecting
                }
            }
        });
    }

    /**
     * Initialize notification channel and push services
     */
    private void initServices() {
        // The channel is created before any push service registers; FCM, HMS, and then the Alibaba
        // and vendor registrations follow in that order.
        NoticeHelper.createGeneralNotificationChannel(this);
        initFcm();
        initHuawei();
        initPush();
    }

    /**
     * Initialize RevenueCat purchases
     */
    private void initRevenueCat() {
        // The key comes from manifest meta-data. A missing or blank key returns without
        // configuring, so later Purchases.isConfigured checks are false and the customer-info
        // binding and entitlement refresh are skipped.
        String apiKey = AppEnvironment.getMetaData(this, "REVENUECAT_API_KEY");
        if (apiKey == null || apiKey.isBlank()) {
            return;
        }
        Purchases.configure(new PurchasesConfiguration.Builder(this, apiKey).build());
        // Attribution sync runs only after configure, since it targets the configured Purchases
        // instance.
        MetaAttributionHelper.syncAttributionToRevenueCat(this);
    }

    /**
     * Initialize RxJava error handling
     */
    private void initRxErrorHandler() {
        // A global handler is installed, so errors RxJava cannot deliver to a subscriber are
        // printed instead of being rethrown on the current thread.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    /**
     * Initialize theme related configurations
     */
    private void initSkin() {
        // All view inflaters are registered before loadSkin, so skinned attributes are applied to
        // AppCompat, Material, ConstraintLayout and CardView layouts.
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinAppCompatViewInflater())           // Support layout with AppCompat ControlLibrary
                .addInflater(new SkinMaterialViewInflater())          // Support layout with material design ControlLibrary, tabLayout, navigationView
                .addInflater(new SkinConstraintViewInflater())           // Support layout with ConstraintLayout
                .addInflater(new SkinCardViewInflater())                // Support CardView
                .loadSkin();
        AppDic.THEME theme = AppSp.getTheme();
        // The stored theme is applied only when it is not THEME_DARK; a dark preference leaves
        // whatever loadSkin restored.
        if (theme != AppDic.THEME.THEME_DARK) {
            ThemeUtils.setTheme(theme);
        }
    }

    /**
     * Initialize third-party SDKs
     */
    private void initSdks() {
        // initRevenueCat runs last here, so by the time initMainProcess checks
        // Purchases.isConfigured, configuration has been attempted.
        initFirebase();
        initPlugins();
        initAppsFlyer();
        TikTokEventTracker.init(this);
        initUmeng();
        initRevenueCat();
    }

    // 初始化友盟
    private void initUmeng() {
        // The value stays "" if the package lookup fails, and becomes null if the meta-data has no
        // UMENG_CHANNEL key.
        String channel = "";
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                channel = metaData.getString("UMENG_CHANNEL");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A null, empty or blank channel falls back to "Default"; both branches then enable
        // logging and set legacy automatic page collection.
        if (channel != null && !channel.isBlank()) {
        UMConfigure.init(
                    getApplicationContext(),
                    "YOUR_UMENG_APPKEY",
                    channel,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    null);
            UMConfigure.setLogEnabled(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        } else {
            UMConfigure.init(
                    getApplicationContext(),
                    "YOUR_UMENG_APPKEY",
                    "Default",
                    UMConfigure.DEVICE_TYPE_PHONE,
                    null);
            UMConfigure.setLogEnabled(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        }
    }

    // 跳转到 Play 商店的方法
    private void openPlayStoreUpdate(MainActivity activity, AppUpdateInfo appUpdateInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market URI carries this app's package name, and setPackage limits handling to the
        // Play Store app instead of any browser.
        intent.setData(Uri.parse("market://details?id=" + getPackageName())); // 使用当前应用的包名
        intent.setPackage("com.android.vending"); // 限定只有 Google Play 商店可以处理这个意图

        // 确保这个intent可以解析，避免闪退
        if (intent.resolveActivity(getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Writing 1 restarts the deferral count described in onActivityCreated.
     */
    private void deferUpdate() {
        // 用户选择稍后更新
        AppSp.setUpdateLaterTime(1); // 重置计时器为 1
    }

    /**
     * Receives install state updates forwarded by the listener that checkInAppUpdate registers.
     */
    public static void onInstallState(InstallState state) {
        // 可以在这里处理更新状态
    }

    // 检查应用内更新
    private void checkInAppUpdate(MainActivity activity) {
        MyApplication application = this;
        // The manager and listener are stored on the activity, and the listener is registered
        // before update info is requested.
        activity.setAppUpdateManager(AppUpdateManagerFactory.create(activity));
        activity.setAppUpdateListener(installState -> MyApplication.onInstallState(installState));
        activity.getAppUpdateManager().registerListener(activity.getAppUpdateListener());

        activity.getAppUpdateManager().getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // The dialog appears only when both the availability code and the allowed-type check
            // match. "Update later" calls deferUpdate; "update now" opens the Play Store listing
            // rather than starting an in-app flow.
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
                // 显示提示对话框
                activity.showTwoButtonDialog(
                        activity.getString(R.string.google_update_title),
                        activity.getString(R.string.google_update_content),
                        activity.getString(R.string.google_update_update_later),
                        activity.getString(R.string.google_update_update_now),
                        application::deferUpdate, // 用户选择稍后更新
                        () -> {
                            // 用户选择立即更新，跳转到 Play 商店
                            application.openPlayStoreUpdate(activity, appUpdateInfo);
                        });
            }
        });
    }

    /**
     * Start observing domain changes once the domain is available
     */
    private void initProfileListener() {
        DomainManager domainManager = DomainManager.getInstance();
        
        // startObserving is deferred until ensureDomain invokes the callback, so observation never
        // begins before a domain exists.
        domainManager.ensureDomain(() -> {
            // Domain is ready, safe to start observing
            domainManager.startObserving();
        });
    }

    /**
     * Scans running processes for this pid. Returns null when ActivityManager is unavailable or no
     * entry matches, and initMainProcess then skips all initialization.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initPush() {

        // The factory must be initialized before getCloudPushService returns a usable service.
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The device id is read once registration succeeds, and onSuccess reports that current
        // value.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // The device id is passed as the third argument with the first two null; a
                // registration failure is only logged, with no retry.
                String currentTokenId = pushService.getDeviceId();
                Log.d("MyApplication", "ali token: " + currentTokenId);
                MessageApi.registerPush(null, null, currentTokenId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("MyApplication", "AliPushService failed: " + errorCode + ": " +   errorMessage);
            }
        });
        // Each vendor registration is independent: a false result is logged and the next one still
        // runs. VivoRegister takes no keys.
        if (!MiPushRegister.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")) {
            Log.d("MyApplication", "MiPushRegister register failed");
        } // 初始化小米辅助推送
        if (!OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")) {
            Log.d("MyApplication", "OppoRegister register failed");
        } // 初始化OPPO辅助推送
        if (!MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")) {
            Log.d("MyApplication", "MeizuRegister register failed");
        }
        if (!VivoRegister.register(this)) {
            Log.d("MyApplication", "VivoRegister register failed");
        }
    }
    private void initMainProcess() {
        // Any process whose name differs from the package name, or whose name is unknown, runs
        // none of the steps below.
        String currentProcessName = getCurrentProcessName();
        if (getPackageName().equals(currentProcessName)) {
            Utils.init(this);
            initEventBus();
            initRxErrorHandler();
            // The callbacks are registered before the SDKs initialize, so activities started
            // afterwards are counted.
            registerLifecycleCallbacks();
            initSdks();
            prewarmFlutter();
            AppEnvironment.initialize();
            // Checked after initSdks, so it reflects whether initRevenueCat found a key.
            if (Purchases.isConfigured()) {
                UserProfileManager.getInstance().bindCustomerInfoListener();
            }
            // init precedes the first refresh; onActivityStarted later refreshes again each time
            // the app returns to the foreground.
            SessionCache.init();
            SessionCache.refresh();
            initSkin();
            initProfileListener();
            initServices();
        }
    }

    private void initAppsFlyer() {
        // Enables debug logging, initializes with a null conversion listener, and then starts
        // tracking.
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        AppsFlyerLib.getInstance().start(this);
    }

    private void initEventBus() {
        // Builds the default EventBus with the generated subscriber index. installDefaultEventBus
        // throws if a default bus already exists, so this must run before any EventBus.getDefault
        // call.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
    }

    private void initPlugins() {
        MetaAttributionHelper.activateMetaAppEvents(this);
    }

    /**
     * Depends only on the started/stopped counter, so a process that has no started activity
     * reports false.
     */
    public boolean isAppInForeground() {
        // Counter is volatile for visibility between threads
        return activeActivityCount > 0;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initMainProcess, so code reached during initialization can call
        // getInstance.
        instance = this;
        initMainProcess();
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Teardown order: detach method channels, clear the bridge, destroy the registered
        // engines, then reset the group manager set up in prewarmFlutter.
        MethodChannelBridge.INSTANCE.detachAll();
        MethodBridge.INSTANCE.clear();
        EngineRegistry.INSTANCE.destroyAll();
        FlutterEngineGroupManager.INSTANCE.reset();
    }

    /**
     * Returns null until the first non-popup activity starts.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }
}

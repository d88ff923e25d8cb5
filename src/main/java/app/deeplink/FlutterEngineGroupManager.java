/*
 * Lazily builds one FlutterEngineGroup from the Application passed to init and creates running
 * engines from it, each started at its own initial route. init must come before the first
 * createEngine or getEngineGroup. reset drops both the group and the application, so init is
 * needed again afterwards.
 */
package app.deeplink;

import android.app.Application;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;

/**
 * 创建多个FlutterEngine时的缓存
 */
public class FlutterEngineGroupManager {
    public static final FlutterEngineGroupManager INSTANCE = new FlutterEngineGroupManager();

    private Application application;

    private FlutterEngineGroup engineGroup;

    private FlutterEngineGroupManager() {
    }

    public synchronized void init(Application application) {
        this.application = application;
    }

    /**
     * Null or empty routes become "/"; a route such as "/quote" passes through unchanged.
     */
    private String normalizeRoute(String initialRoute) {
        return (initialRoute == null || initialRoute.isEmpty()) ? "/" : initialRoute;
    }

    public FlutterEngine createEngine(Context context, String initialRoute) {
        // 这里传入 initialRoute，让不同页面可以初始化到对应路由
        FlutterEngineGroup.Options options = new FlutterEngineGroup.Options(context)
                .setInitialRoute(normalizeRoute(initialRoute));
        return getEngineGroup().createAndRunEngine(options);
    }

    /**
     * Engines already created from the old group are not touched here.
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
}

/*
 * Splash screen that starts background services, prepares push and then, after a short delay,
 * routes to the next screen. Startup runs in order: the symbol service, optional data loading, the
 * init task, then push set up from the stored setting. A 500 ms timer then starts ForexService. On
 * completion, checkVersionAndNavigate opens the guide after a version change, the password lock
 * screen when it is enabled, or otherwise the main screen. The timer subscription is cancelled in
 * onDestroy.
 */
package com.pelrivio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.pelrivio.common.CommonLoader;
import com.pelrivio.forexproduct.service.ForexService;
import com.pelrivio.forexproduct.service.ServiceConfig;
import com.pelrivio.forexproduct.service.SymbolService;
import com.pelrivio.util.AppContextHolder;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.LogUtil;

import hugo.weaving.DebugLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class LoadingPageActivity extends Activity {

    private String TAG = "LoadingPageActivity";
    private String savedVersion;

    MyPrefs settingsStore;

    private StartupTask startupTask;

    private Subscription navigationSubscription;

    void applyTheme() {
        setTheme(R.style.StartStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the splash style applies to the window; the
        // prefs store is created here because startup reads it.
        applyTheme();
        settingsStore = new MyPrefs(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_page);
        startup();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: " + ServiceConfig.value);
        if (navigationSubscription != null) {
            // Stops a pending timer so no service start or navigation happens after the screen is
            // gone.
            navigationSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @DebugLog
    void startup() {

        // 启动服务
        SymbolService.start(this);

        boolean flag = settingsStore.getLoadDataFlag().get();

        if (flag) {
            loadData();
        }
        // startupTask must exist before startInitTask uses it.
        startupTask = new StartupTask(AppContextHolder.get());
        startInitTask();

        //初始化推送
        PushManager.getInstance().initialize(AppContextHolder.get());

        //判断推送状态
        boolean pushSetting = settingsStore.getPushSetting().get();
        // Push is always initialized first, then stopped or turned on to match the saved setting.
        if (!pushSetting) {
            PushManager.getInstance().stopService(AppContextHolder.get());
        } else {
            PushManager.getInstance().turnOnPush(AppContextHolder.get());
        }

        // 500ms 后启动 ForexService, 完成后跳转
        navigationSubscription = Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.info(TAG, "onCompleted: ");
                checkVersionAndNavigate();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Long aLong) {
                // An Rx timer emits a single value, 0, after 500 ms and then completes, so the
                // service is started just before navigation.
                LogUtil.info(TAG, "onNext: " + aLong);
                Intent serviceIntent = new Intent(LoadingPageActivity.this, ForexService.class);
                startService(serviceIntent);
            }
        });

    }

    @DebugLog
    protected void startInitTask() {
        // Calling run() rather than start() executes init on the calling thread, so it completes
        // before startup continues.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startupTask.init();
            }
        }).run();
    }

    void checkVersionAndNavigate() {

        savedVersion = getVersionName();
        // Any difference from the stored version name, including a null stored value, counts as a
        // new version: the current name is saved and the guide is shown.
        if (!savedVersion.equals(settingsStore.getSavedVersionStore().get())) {
            settingsStore.getSavedVersionStore().set(savedVersion);
            startActivity(new Intent(this, GuideActivity.class));
            // Each branch finishes the splash so that Back does not return to it.
            this.finish();

        } else {
            // 已经进入过应用,判断是否开启密码登录

            boolean loginFlag = settingsStore.getLoginFlag().get();

            // The lock screen is used only when password login is on and a password is stored; it
            // is launched with Type 1002.
            if (loginFlag && settingsStore.getLockPassword().get() != null) {

                Intent intent = new Intent(LoadingPageActivity.this, LockPasswordLoginActivity.class);
                intent.putExtra("Type", 1002);
                startActivity(intent);
                this.finish();
            } else {
                LogUtil.info("跳转主界面");
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
            }
        }
    }

    private String getVersionName() {
        PackageManager pm = getPackageManager();
        // Returns an empty string when the package lookup fails, which counts as a change unless
        // an empty name was saved.
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getVersionName: " + e.getLocalizedMessage());
        }
        return versionName;
    }

    @DebugLog
    private void loadData() {
        CommonLoader commonLoader = new CommonLoader();
        commonLoader.load(settingsStore);
    }

}

package watt.app.android.start;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * For tests under the real MyApplication: each test starts the app as a new process would. What
 * one process keeps (the default event bus that MyApplication installs once, the cached
 * preference files, the signed-in user, the current trade account, the push service, the Flutter handlers) is dropped before the application is created, whatever ran before in this JVM.
 */
public class NewProcessRunner extends RobolectricTestRunner {
    public NewProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Class<?> eventBus = loader.loadClass("org.greenrobot.eventbus.EventBus");
        // Threads an earlier test left running (reconnects, timers) wait on the bus's lock until the
        // new application has installed its own default bus, instead of making one first.
        synchronized (eventBus) {
            Field bus = eventBus.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field prefs = loader.loadClass("watt.framework.ui.utils.SPUtils").getDeclaredField("INSTANCES");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
            Field user = loader.loadClass("watt.app.android.profile.UserProfileManager").getDeclaredField("ins");
            user.setAccessible(true);
            user.set(null, null);
            // The trade accounts, reloaded from the new user's list (a linked VIP account unlocks paid tools).
            Field accounts = loader.loadClass("app.session.TradeAccountManager").getDeclaredField("instance");
            accounts.setAccessible(true);
            accounts.set(null, null);
            // The push service and the Flutter handlers that MyApplication sets up once a process.
            Field push = loader.loadClass("com.alibaba.sdk.android.push.noonesdk.PushServiceFactory").getDeclaredField("service");
            push.setAccessible(true);
            push.set(null, null);
            Object flutterEvents = loader.loadClass("watt.app.android.utils.FlutterBridge").getField("INSTANCE").get(null);
            Field started = flutterEvents.getClass().getDeclaredField("initialized");
            started.setAccessible(true);
            started.set(flutterEvents, false);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }
}

package watt.app.android.activities.me.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.api.BackendTestBase;

/** Screens against the backend stand-in: their answer callbacks touch views, so requests run where the test does. */
public abstract class ScreenBackendTest extends BackendTestBase {

    @Before
    public void runRequestsOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() throws InterruptedException {
        // Answers still on their way (sign-in refreshes) land before the next test's new process starts.
        Thread.sleep(500);
        RxJavaPlugins.reset();
    }

    /**
     * Answers reach the views on the main looper, as in the app, and waitFor runs them. Left on
     * BackendTestBase's trampoline, they would touch the views from OkHttp's thread, which throws
     * or not as a layout pass happens to be pending.
     */
    protected static void answersOnTheMainLooper() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    /** Part of an answer can arrive on a background thread: runs the main looper until done() holds, 5 s at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

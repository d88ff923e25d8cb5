package watt.app.android.activities.me.activity;

import org.junit.After;
import org.junit.Before;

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
}

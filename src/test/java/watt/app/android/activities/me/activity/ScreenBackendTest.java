package watt.app.android.activities.me.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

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

    /** Opens the screen that the intent names, as the app would start it. */
    protected static Activity open(Intent intent) {
        Class<? extends Activity> c;
        try {
            c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

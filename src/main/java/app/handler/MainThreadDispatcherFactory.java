/*
 * Gives EventBus its main-thread support: events for the main thread are queued on a HandlerPoster
 * bound to the main Looper, and the main-thread test compares the caller's Looper with the main
 * Looper.
 */
package app.handler;

import android.os.Looper;

import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;

public class MainThreadDispatcherFactory implements MainThreadSupport {
    @Override
    public Poster createPoster(EventBus bus) {
        // The 10 is HandlerPoster's limit in milliseconds for one handleMessage run before it
        // reschedules itself.
        return new HandlerPoster(bus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}

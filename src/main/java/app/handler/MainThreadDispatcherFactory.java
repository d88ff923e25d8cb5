package app.handler;

import android.os.Looper;

import eventbus.DispatcherFactory;
import eventbus.Dispatcher;
import eventbus.EventBus;
import eventbus.LooperDispatcher;

public class MainThreadDispatcherFactory implements DispatcherFactory {
    @Override
    public Dispatcher createDispatcher(EventBus bus) {
        return new LooperDispatcher(bus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        // Threads without a Looper get null from myLooper, so they compare unequal and report
        // false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}

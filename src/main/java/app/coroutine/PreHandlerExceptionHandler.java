package app.coroutine;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.Nullable;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the reflective lookup has run, then the method found (or null)
    @Nullable
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    private final Method findPreHandlerMethod() {
        Object handler = this._preHandler;
        if (handler != this) {
            return (Method) handler;
        }

        Method method = null;
        try {
            Method candidate = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            int modifiers = candidate.getModifiers();
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) {
                method = candidate;
            }
        } catch (Throwable ignored) {
        }

        _preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }

        Method method = findPreHandlerMethod();
        Object value;
        try {
            value = method != null ? method.invoke(null) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        Thread.UncaughtExceptionHandler handler = value instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) value
                : null;

        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}

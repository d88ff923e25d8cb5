package util.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.common.zzg;

import java.util.concurrent.Executor;

/**
 * Executor that posts each runnable to a handler built on the given looper. execute returns right
 * away and does not wait for the task to run.
 */
public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(@NonNull Looper looper) {
        this.handler = new zzg(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}

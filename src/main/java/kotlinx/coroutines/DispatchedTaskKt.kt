/*
 * Delivers a dispatched task's outcome to its continuation. dispatch either hands the task to the
 * continuation's dispatcher, runs it in place through the thread-local event loop, or resumes the
 * delegate directly. resume builds a Result from the task state before resuming the continuation.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = e()
    val undispatched = mode == 4
    // The dispatcher path needs a DispatchedContinuation delegate and the same cancellability for
    // mode and c, where only 1 and 2 count as cancellable; mode 4 always resumes directly.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == c.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.d
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        // delegate is coming from 3rd-party interceptor implementation (and does not support cancellation)
        // or undispatched mode was requested
        resume(delegate, undispatched)
    }
}

internal val Int.isCancellableMode get() = this == 1 || this == 2

internal val Int.isReusableMode get() = this == 2

// 发射数据到继续
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    // slow-path - use delegate
    // 获取状态
    val state = l()
    // 获取异常
    val exception = h(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(i<T>(state))
    when {
        useMode -> {
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.e
            val context = continuation.context
            val oldValue = updateThreadContext(context, dispatched.g)
            val undispatchedResult = if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
            try {
                dispatched.e.resumeWith(result)
            } finally {
                // The finally block restores the thread context even when resumeWith throws,
                // unless an undispatched completion was found and its L0 returns false.
                if (undispatchedResult == null || undispatchedResult.L0()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        }
        else -> delegate.resumeWith(result)
    }
}

// 让未调度继续
private fun <T> DispatchedTask<T>.resumeUnconfined() {
    // 获取事件循环
    val eventLoop = ThreadLocalEventLoop.b()
    when {
        // When Z is true the task is queued with V instead of being run here. Otherwise it resumes
        // in place, calls c0 until it returns false, passes any Throwable to k, and always calls
        // S(true).
        eventLoop.Z() ->
            // When unconfined loop is active -- dispatch continuation for execution
            eventLoop.V(this)
        else -> {
            eventLoop.X(true)
            try {
                resume(e(), true)
                while (eventLoop.c0()) {}
            } catch (e: Throwable) {
                k(e)
            } finally {
                eventLoop.S(true)
            }
        }
    }
}

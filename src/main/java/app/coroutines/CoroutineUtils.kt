@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] with [receiver] in the current thread as the body of [ctx] and returns
 * the final state of [ctx], or [COROUTINE_SUSPENDED] if the block suspended or
 * the coroutine still waits for its children. A failure is rethrown.
 */
fun <T, R> runInCoroutine(ctx: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? =
    try {
        block.startCoroutineUninterceptedOrReturn(receiver, ctx)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional state so makeCompletingOnce records it like
        // any other outcome.
        CompletedExceptionally(e)
    }.let { result ->
        if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            ctx.makeCompletingOnce(result).let { state ->
                when {
                    // Children are still running, so the final state arrives later through ctx and
                    // the caller must treat this as suspended.
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> throw state.cause
                    else -> state.unboxState()
                }
            }
        }
    }

/**
 * Like [runInCoroutine], but a [TimeoutCancellationException] raised by [ctx] itself is not
 * rethrown: the block's own result is returned instead, or the block's own failure is thrown.
 */
fun <T, R> runInTimeoutCoroutine(ctx: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? =
    try {
        block.startCoroutineUninterceptedOrReturn(receiver, ctx)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }.let { result ->
        if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            ctx.makeCompletingOnce(result).let { state ->
                when {
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> {
                        val ex = state.cause
                        // Only a timeout raised by this ctx is swallowed; a timeout from any other
                        // coroutine is rethrown. Otherwise the block's own result or failure wins.
                        when (ex is TimeoutCancellationException && ex.coroutine === ctx) {
                            true -> when (result) {
                                is CompletedExceptionally -> throw result.cause
                                else -> result
                            }
                            else -> throw ex
                        }
                    }
                    else -> state.unboxState()
                }
            }
        }
    }

/**
 * Starts [block] with [receiver] immediately in the current thread until its first suspension
 * point, then resumes [completion] with its result or failure.
 */
fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val reportedCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = reportedCompletion.context
        // Thread context elements of the completion are installed for the undispatched run and
        // restored in finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(reportedCompletion)
            block.startCoroutineUninterceptedOrReturn(receiver, reportedCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        reportedCompletion.resumeWith(Result.failure(e))
        // Return here so the completion is not resumed a second time below.
        return
    }
    // If the block suspended, it resumes the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        reportedCompletion.resumeWith(Result.success(value as T))
    }
}

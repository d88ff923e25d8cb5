/*
 * Base for operators over an upstream flow whose collect skips ChannelFlow's channel when b is -3.
 * If j gives back the current context, l collects directly; if only non-interceptor elements
 * differ, l runs under the new context on the same interceptor. Any other case, including a
 * changed interceptor, uses the channel, where d feeds l through a SendingCollector into the
 * producer scope.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {


    override suspend fun collect(collector: FlowCollector<T>) {
        if (b == -3) {
            // fast-path -- capacity -3 means no channel is required
            val newContext = coroutineContext
            val newDispatcherContext = CoroutineContextKt.j(newContext, a)
            if (newDispatcherContext == newContext) return l(collector)
            // Equal ContinuationInterceptor keys mean the dispatcher does not change, so the new
            // context can be applied without sending values through a channel.
            if (newDispatcherContext[ContinuationInterceptor.Key] == newContext[ContinuationInterceptor.Key])
                return collectWithContextUndispatched(collector, newDispatcherContext)
        }
        // slow-path -- use channel
        return super.collect(collector)
    }

    // 收集到
    protected abstract suspend fun l(collector: FlowCollector<T>)

    override suspend fun d(scope: ProducerScope<T>) = l(SendingCollector(scope))

    // 带上下文收集
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) =
        d.c(newContext, d.a(collector, coroutineContext)) { l(it) }

    override fun toString(): String = "$flow -> ${super.toString()}"
}

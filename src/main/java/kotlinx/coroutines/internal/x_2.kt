/*
 * Forwards values to the wrapped continuation d in two ways: H0 resumes d in place, while u hands
 * the intercepted d to h_2.b. Both pass the value and d through c0_2.a first. d serves as the
 * caller frame when it is a stack frame, and no stack trace element of its own is reported.
 */
package kotlinx.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Coroutine that passes its final state on to the wrapped continuation [d].
 */
open class x_2<T, out E : Continuation<T>>(context: CoroutineContext, @JvmField val d: E) :
    kotlinx.coroutines.a_2<T>(context, true, true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame?
        get() = d as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun H0(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        d.resumeWith(kotlinx.coroutines.c0_2.a(value, d as Continuation<T>))
    }

    override fun u(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        h_2.b(d.intercepted(), kotlinx.coroutines.c0_2.a(value, d as Continuation<T>))
    }

    final override fun d0(): Boolean = true
}

/*
 * Base for lock-free list nodes tied to a JobSupport; each one reports itself active with no list,
 * and job must be set before dispose or toString.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null
    override fun dispose() = job.v0(this)
    abstract fun u(): Boolean
    abstract fun v(cause: Throwable?)

    lateinit var job: JobSupport

    override fun toString() = "${DebugStrings.a(this)}@${DebugStrings.b(this)}[job@${DebugStrings.b(job)}]"
}

/*
 * Implements CompletableDeferred by forwarding await, completion and result access to inherited
 * JobSupport members, with the optional parent handed over at init. Exceptional completion wraps
 * the throwable in CompletedExceptionally and then takes the same path as a value.
 */
package kotlinx.coroutines

import kotlinx.coroutines.selects.SelectClause1

@Suppress("DEPRECATION_ERROR", "UNCHECKED_CAST")
private class CompletableDeferredImpl<T>(
    parent: Job?
) : JobSupport(active = true), CompletableDeferred<T> {
    init { b0(parent) }
    override fun T(): Boolean = true
    override suspend fun await(): T = z() as T
    override val onAwait: SelectClause1<T> get() = S() as SelectClause1<T>
    override fun getCompleted(): T = N() as T
    override fun complete(value: T): Boolean = h0(value)
    override fun completeExceptionally(exception: Throwable): Boolean = h0(CompletedExceptionally(exception))

}

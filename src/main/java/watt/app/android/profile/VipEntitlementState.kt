/*
 * Holds three expiry times, each kept as the largest value seen, plus the request time of the last
 * accepted RevenueCat data. Purchases are rejected when their request time is older than the
 * stored one. Refreshes always merge and only move the request time forward. restore and the
 * getter copy the array.
 */
package watt.app.android.profile

import java.io.Serializable
import kotlin.math.max

class VipEntitlementState : Serializable {
    private var expireTimes = longArrayOf(0L, 0L, 0L)
    private var revenueCatRequestTime = 0L

    fun applyPurchase(incoming: LongArray, requestTime: Long): Boolean {
        // An equal request time is still accepted; only a strictly older one is ignored.
        if (requestTime < revenueCatRequestTime) {
            return false
        }

        revenueCatRequestTime = requestTime
        // Expiry times only grow: with stored 100 and incoming 50, the slot stays 100. incoming
        // needs at least three entries.
        expireTimes = LongArray(3) { index -> max(expireTimes[index], incoming[index]) }
        return true
    }

    fun applyRefresh(
            server: LongArray?,
            revenueCat: LongArray?,
            requestTime: Long
    ): Boolean {
        val merged = merge(expireTimes, server, revenueCat)
        // The merge above runs whatever the request time, so an older refresh can still extend
        // expiry times.
        if (requestTime >= revenueCatRequestTime && revenueCat != null) {
            revenueCatRequestTime = requestTime
        }

        // The return value reports only whether an expiry changed, not whether the request time
        // moved.
        val changed = !expireTimes.contentEquals(merged)
        expireTimes = merged
        return changed
    }

    fun expireTimes(): LongArray = expireTimes.copyOf()

    fun restore(times: LongArray, requestTime: Long) {
        this.expireTimes = times.copyOf()
        this.revenueCatRequestTime = requestTime
    }

    fun revenueCatRequestTime(): Long = revenueCatRequestTime

    companion object {
        /** Keeps the latest expiry per slot across all sources; missing sources count as 0. */
        @JvmStatic
        fun merge(
                memory: LongArray,
                network: LongArray?,
                revenueCat: LongArray?
        ): LongArray =
                LongArray(3) { index ->
                    max(memory[index], max(network?.get(index) ?: 0L, revenueCat?.get(index) ?: 0L))
                }
    }
}

package app.trade.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Two-hit gate per key.
 *
 * The first [tryHit] for a key arms a window of [windowMs] and returns false; a second hit of the same
 * key inside the window returns true and clears it. A hit with a different key arms the window again
 * for that key. When an armed window runs out, the state is cleared and the hook set by [setOnReset] runs.
 *
 * Expiry is posted to a main-looper Handler unless [onSchedule]/[onCancel] are given.
 */
class KeyThrottle @JvmOverloads constructor(
    private val windowMs: Long = DEFAULT_WINDOW_MS,
    private val nowMsProvider: () -> Long = { currentTimeMs() },
    private val onSchedule: ((Long, Runnable) -> Unit)? = null,
    private val onCancel: ((Runnable) -> Unit)? = null,
) {

    private var activeKey: String? = null
    private var keyTimestamp = 0L
    private var onReset: Runnable? = null
    // Created on first use only, so a throttle given both onSchedule and onCancel never touches
    // the main looper.
    private val mainHandler = lazy { createMainHandler() }
    private var scheduled: Runnable? = null

    /**
     * Records a hit for [key].
     *
     * Returns `true` when [key] is the armed key and the window has not expired (the window is cleared);
     * otherwise arms the window for [key] and returns `false`.
     */
    fun tryHit(key: String): Boolean {
        val now = nowMsProvider()
        val currentKey = activeKey

        // The bound is inclusive. With a window of 2000 armed at 1000, a hit at 3000 still returns
        // true and a hit at 3001 arms again.
        if (currentKey == key && now - keyTimestamp <= windowMs) {
            // Clearing through cancel means the reset hook does not run after a successful second
            // hit, and the next hit arms a fresh window.
            cancel()
            return true
        }

        arm(key, now)
        return false
    }

    /**
     * Currently armed key, or null if none is armed.
     */
    fun getActiveKey(): String? = activeKey

    /**
     * True only when [key] is currently armed and the window has not expired; an expired window is cleared.
     */
    fun isActive(key: String): Boolean {
        if (activeKey != key) return false

        val now = nowMsProvider()
        // An expired window is cleared here without running the reset hook.
        if (now - keyTimestamp > windowMs) {
            cancel()
            return false
        }
        return true
    }

    /**
     * Cancels the pending expiry (if any) and clears the armed key. Does not run the reset hook.
     */
    fun cancel() {
        // invoke returns Unit, never null, so the handler branch runs only when onCancel itself is
        // null.
        scheduled?.let { runnable ->
            onCancel?.invoke(runnable) ?: mainHandler.value?.removeCallbacks(runnable)
        }

        scheduled = null
        activeKey = null
        keyTimestamp = 0L
    }

    /**
     * Hook run when an armed window expires.
     */
    fun setOnReset(reset: Runnable?) {
        onReset = reset
    }

    private fun arm(key: String, now: Long) {
        // Removes the previous pending expiry first, so at most one runnable is scheduled at any
        // time.
        cancel()
        activeKey = key
        keyTimestamp = now

        val runnable = object : Runnable {
            override fun run() {
                // Runs only while this runnable is still the pending expiry. An expiry that fires
                // after the window was taken, cancelled or re-armed (for any key) then leaves that
                // state alone and skips the reset hook.
                if (scheduled === this) {
                    activeKey = null
                    keyTimestamp = 0L
                    scheduled = null
                    onReset?.run()
                }
            }
        }
        scheduled = runnable

        val scheduler = onSchedule
        if (scheduler != null) {
            scheduler(windowMs, runnable)
        } else {
            mainHandler.value?.postDelayed(runnable, windowMs)
        }
    }

    companion object {
        private const val DEFAULT_WINDOW_MS = 2000L

        /**
         * Uptime does not jump when the wall clock is changed, so windows are not cut short or
         * stretched by clock edits.
         */
        private fun currentTimeMs(): Long = SystemClock.uptimeMillis()

        /** Handler on the main looper, or null when there is no main looper. */
        private fun createMainHandler(): Handler? {
            val looper = Looper.getMainLooper()
            return looper?.let(::Handler)
        }
    }
}

package com.revenuecat.purchases

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards lifecycle events
 * from the Android Arch Lifecycle library
 * to the library's lifecycle delegate.
 */
class a_2(private val lifecycleDelegate: n_2) : DefaultLifecycleObserver {
    /**
     * Only start and stop reach the delegate. Resume, pause, create and destroy are ignored, so
     * the delegate sees only changes in visibility.
     */
    override fun onStart(owner: LifecycleOwner) {
        lifecycleDelegate.c()
    }

    /**
     * Pairs with onStart. Each stop is forwarded exactly once per lifecycle stop event.
     */
    override fun onStop(owner: LifecycleOwner) {
        lifecycleDelegate.a()
    }

    // region irrelevant methods
    override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    override fun onResume(owner: LifecycleOwner) {
        // no-op
    }

    override fun onPause(owner: LifecycleOwner) {
        // no-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // no-op
    }
    // endregion
}

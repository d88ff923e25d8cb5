/*
 * Turns the callback-based customer-info fetch on PurchasesOrchestrator into a suspending call. It
 * suspends in a cancellable coroutine and passes the success and error callbacks' results to the
 * continuation, wrapping errors in PurchasesException.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.a
import com.revenuecat.purchases.common.b
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Delegates straight to the private suspending helper with the same user ID.
 */
suspend fun PurchasesOrchestrator.a(appUserID: String): com.revenuecat.purchases.CustomerInfo =
    awaitCustomerInfo(appUserID)

/**
 * Suspends until the customer info for [appUserID] is fetched; errors are thrown as [PurchasesException].
 */
private suspend fun PurchasesOrchestrator.awaitCustomerInfo(appUserID: String): com.revenuecat.purchases.CustomerInfo =
    suspendCancellableCoroutine { continuation ->
        j0(
            appUserID,
            CacheFetchPolicy.Companion.a(),
            false,
            g(
                { customerInfo ->
                    continuation.a(customerInfo)
                },
                { error -> continuation.b(PurchasesException(error)) }
            )
        )
    }

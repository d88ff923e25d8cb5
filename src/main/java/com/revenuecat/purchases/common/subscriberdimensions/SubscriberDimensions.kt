/*
 * Turns a parsed object into a SubscriberDimensions snapshot, or null when the object lacks a
 * "dimensions" object or a usable "as_of" timestamp. Each dimension entry passes through g_2.a,
 * and entries it can't convert are dropped one by one rather than failing the whole snapshot.
 * Every drop is reported as a warning through the current log handler.
 */
package com.revenuecat.purchases.common.subscriberdimensions

import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.common.LogConfig
import com.revenuecat.purchases.common.currentLogHandler
import r3.f_2
import r3.g_2
import serialization.b0_2
import serialization.d0_2
import serialization.i_2
import java.util.Date

/**
 * A snapshot of subscriber dimensions: named values that rules can read.
 *
 * [asOf] is the moment these values were true, carried alongside them.
 */
data class SubscriberDimensions(
    val values: Map<String, f_2>,
    val asOf: Date,
) {
    companion object {
        /**
         * Returns null only when a whole required field is missing or unusable; a bad individual
         * entry never makes the result null.
         */
        fun fromJson(item: b0_2): SubscriberDimensions? {
            val dimensions = item["dimensions"] as? b0_2
            // A missing, non-numeric or negative timestamp is treated as absent.
            val asOf = (item["as_of"] as? d0_2)
                ?.let { i_2.r(it) }
                ?.takeIf { it >= 0L }

            if (dimensions != null && asOf != null) {
                // If "dimensions" has two entries and one can't be converted, the snapshot keeps
                // just the other.
                val values = dimensions.mapNotNull { (key, element) ->
                    val value = g_2.a(element)
                    if (value == null) {
                        val level = LogLevel.WARN
                        val handler = currentLogHandler
                        // The warning is sent only when the configured log level is WARN or lower.
                        if (LogConfig.logLevel <= level) {
                            handler.w(
                                "[Purchases] - ${level.name}",
                                "Ignoring subscriber dimension '$key': its value can't be read by a rule.",
                            )
                        }
                        null
                    } else {
                        key to value
                    }
                }.toMap()

                // Date(Long) reads asOf as milliseconds since the epoch.
                return SubscriberDimensions(values = values, asOf = Date(asOf))
            }

            val level = LogLevel.WARN
            val handler = currentLogHandler
            if (LogConfig.logLevel <= level) {
                handler.w(
                    "[Purchases] - ${level.name}",
                    "Ignoring the subscriber dimensions: it needs a 'dimensions' object and an 'as_of' timestamp.",
                )
            }
            return null
        }
    }
}

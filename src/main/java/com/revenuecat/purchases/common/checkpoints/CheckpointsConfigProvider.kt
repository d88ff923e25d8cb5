package com.revenuecat.purchases.common.checkpoints

import com.revenuecat.purchases.JsonTools
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.common.LogConfig
import com.revenuecat.purchases.common.Logging
import com.revenuecat.purchases.common.remoteconfig.ConfigLifecycleListener
import com.revenuecat.purchases.common.remoteconfig.GenerationCache
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.y0
import kotlinx.serialization.SerializationException

/**
 * Provider for the checkpoint rules remote config topic.
 *
 * Warms an in-memory cache with every prefetch checkpoint's blob when a config generation is
 * committed, and drops a generation's entries when it is removed.
 */
internal class CheckpointsConfigProvider(
    private val manager: RemoteConfigManager,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + y0.b()),
) : ConfigLifecycleListener {

    private val cache = GenerationCache()

    // Generations removed since their last commit; guarded by synchronizing on this set.
    private val removedGenerations = mutableSetOf<Int>()

    override fun onConfigCommitted(generation: Int) {
        // This returns at once. With the default scope, the SupervisorJob keeps one failed warm
        // from cancelling the others.
        synchronized(removedGenerations) { removedGenerations.remove(generation) }
        scope.launch { warmCheckpoints(generation) }
    }

    override fun onConfigRemoved(generation: Int) {
        synchronized(removedGenerations) {
            removedGenerations.add(generation)
            cache.remove(generation)
        }
    }

    fun close() {
        // Once cancelled, later launches on this scope never run.
        scope.cancel()
    }

    // region Disk reads

    /**
     * Reads the blob stored for [itemKey] and parses it; returns null when it isn't valid JSON.
     */
    private suspend fun readCheckpointBlob(itemKey: String): CheckpointResponse? =
        manager.readBlob(RemoteConfigTopic.CheckpointRules, itemKey) { bytes ->
            try {
                JsonTools.json.decodeFromString<CheckpointResponse>(bytes.decodeToString())
            } catch (e: SerializationException) {
                Logging.currentLogHandler().e(
                    "[Purchases] - ERROR",
                    "Failed to parse remote config blob for item '$itemKey' as JSON.",
                    e,
                )
                // An unparsable blob is dropped from the map instead of failing the whole warm.
                // Only SerializationException is caught here.
                null
            }
        }

    // endregion Disk reads

    // region Warm cache

    /**
     * Parses every prefetch checkpoint's blob for [generation] and populates the in-memory cache.
     * Does nothing if [generation] is already cached.
     */
    internal suspend fun warmCheckpoints(generation: Int) {
        // Skip re-warming if this generation is already present in the cache.
        if (cache.contains(generation)) return

        // If the topic has nothing to read, return without caching, so a later commit or warmAsync
        // tries again.
        val prefetchedItems = manager
            .readTopic(RemoteConfigTopic.CheckpointRules)
            ?.filterValues { it.prefetch }
            ?: return

        val identifiers = prefetchedItems.keys

        // Read and parse each blob concurrently, one coroutine per item.
        val checkpoints = coroutineScope {
            // coroutineScope waits for every read. If any read throws something other than a parse
            // error, the other reads are cancelled and nothing is cached for this generation. For
            // example, with 3 prefetch items and one unparsable blob, the cache gets 2 entries and
            // the log says "2 of 3".
            identifiers
                .map { identifier -> async { identifier to readCheckpointBlob(identifier) } }
                .awaitAll()
        }
            .mapNotNull { (id, response) -> response?.let { id to it } }
            .toMap()

        val level = LogLevel.VERBOSE
        val logHandler = Logging.currentLogHandler()
        // The message is built only when verbose logging is enabled.
        if (LogConfig.logLevel <= level) {
            logHandler.v(
                "[Purchases] - ${level.name}",
                "Warmed checkpoint rules cache: ${checkpoints.size} of ${identifiers.size} prefetch checkpoint(s).",
            )
        }

        // The map is stored only after all reads finish, so a generation is never visible
        // half-filled.
        // A generation removed while its warm was running is not stored.
        synchronized(removedGenerations) {
            if (generation !in removedGenerations) cache.put(generation, checkpoints)
        }
    }

    /**
     * Schedules [warmCheckpoints] on [scope] and returns without blocking.
     */
    internal fun warmAsync(generation: Int) {
        scope.launch { warmCheckpoints(generation) }
    }

    // endregion Warm cache
}

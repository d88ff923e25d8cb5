/*
 * Loads MT4 candle bars for a symbol and period, answering from an in-memory LRU cache and
 * per-account JSON files on disk, and asking the websocket client only for bars the cache lacks.
 * requestBars queues work per symbol-period key so that requests for one key run one at a time on
 * a pooled thread. Each task walks loadBars, then fetchMissingBars or fetchBarsRecursive, then
 * cacheBars and deliverResult, which posts the answer to the main thread. Disk writes go through
 * one single-thread executor, so writes run in the order they were queued. initDiskCache must run
 * first for disk caching to happen, because every file path is built from cacheDirectory.
 */
package watt.app.android.tradeSdk.mt4.kBarDataManager

import watt.app.android.tradeSdk.mt4.websocket.Mt4TCClient
import app.model.Bar as KBarData
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlin.text.Regex
import org.apache.commons.io.FileUtils
import watt.app.android.tradeSdk.common.pftc.BarDataCallback
import watt.app.android.tradeSdk.common.pftc.TCBarData
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam
import watt.app.android.tradeSdk.mt4.websocket.Mt4WebSocketClient
import watt.app.android.utils.CurrencySymbolUtils
import watt.framework.common.util.GsonUtil

/**
 * MT4 KBar 数据管理器。
 */
object MT4KBarDataManager {

    private const val TAG = "MT4KBarDataManager"
    /**
     * Caps the number of symbols held in memory, not symbol-period pairs; each symbol entry
     * carries a map of every cached period for it.
     */
    private const val MAX_MEMORY_CACHE_SIZE = 5
    private const val MAX_CACHED_BARS = 2000
    /**
     * Extra bars added to each gap estimate so that a gap just over a whole number of periods is
     * still covered.
     */
    private const val FETCH_BUFFER = 5
    /**
     * Longest time a worker thread waits for one websocket reply before treating the fetch as
     * failed.
     */
    private const val NETWORK_TIMEOUT_SECONDS = 30L

    /**
     * success is false when the socket reported failure or did not answer in time; hasMoreData is
     * the server's hint that older bars exist.
     */
    private data class NetworkRequestResult(
        val list: List<KBarData>,
        val hasMoreData: Boolean,
        val success: Boolean
    )

    /**
     * Access order is true, so both reads and writes move a symbol to the newest end, and adding a
     * sixth symbol evicts the one used least recently. Reads change the order as well, so every
     * access, gets included, is wrapped in synchronized(memoryCache).
     */
    private val memoryCache = object : LinkedHashMap<String, HashMap<Int, MutableList<KBarData>>>(
        8,
        0.75f,
        true
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, HashMap<Int, MutableList<KBarData>>>?): Boolean {
            return size > MAX_MEMORY_CACHE_SIZE
        }
    }

    /**
     * Null until initDiskCache runs and again after clearAll; while it is null, getCacheFile
     * returns null and all disk reads and writes are skipped.
     */
    private var cacheDirectory: String? = null
    /**
     * Runs the queued load tasks; each task blocks its thread while it waits on the socket.
     */
    private val cachedExecutor = Executors.newCachedThreadPool()
    private val diskExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val lock = Any()
    /**
     * FIFO queues of tasks waiting behind the task running for the same key, guarded by lock
     * together with runningKeys.
     */
    private val pendingTasks = HashMap<String, ArrayDeque<Runnable>>()
    private val runningKeys = HashSet<String>()

    @JvmStatic
    fun initDiskCache(context: Context, accountId: Long, serverName: String) {
        val baseDir = File(context.cacheDir, "MT4KBarCache")
        // Gives each account and server pair its own folder, so cached bars from one account are
        // never read for another.
        val cacheDir = File(baseDir, "$accountId-$serverName")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        cacheDirectory = cacheDir.absolutePath
        Log.d(TAG, "Disk cache path initialized: $cacheDirectory")
    }

    @JvmStatic
    fun getCacheSize(context: Context): Long {
        val baseDir = File(context.cacheDir, "MT4KBarCache")
        return calcDirSize(baseDir)
    }

    @JvmStatic
    fun clearCache(context: Context) {
        synchronized(memoryCache) {
            memoryCache.clear()
        }

        val currentCachePath = cacheDirectory
        val baseDir = File(context.cacheDir, "MT4KBarCache")
        if (baseDir.exists()) {
            try {
                // Removes the folders of every account, not just the current one.
                FileUtils.deleteDirectory(baseDir)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to clear MT4 KBar cache directory", e)
            }
        }

        // Recreates the current account folder after the wipe, so later writes still have a place
        // to land without another initDiskCache call.
        if (!currentCachePath.isNullOrBlank()) {
            val dir = File(currentCachePath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            cacheDirectory = dir.absolutePath
        } else {
            cacheDirectory = null
        }
    }

    @JvmStatic
    fun clearAll() {
        synchronized(memoryCache) {
            memoryCache.clear()
        }
        synchronized(lock) {
            pendingTasks.clear()
        }
        cacheDirectory = null
    }

    /**
     * Walks the tree recursively; a folder that listFiles cannot read adds 0 to the size.
     */
    private fun calcDirSize(dir: File): Long {
        if (!dir.exists()) return 0L
        if (dir.isFile) return dir.length()
        var size = 0L
        dir.listFiles()?.forEach { file ->
            size += calcDirSize(file)
        }
        return size
    }

    @JvmStatic
    fun requestBars(
        webSocketClient: Mt4WebSocketClient,
        param: TCBarDataParam,
        callback: BarDataCallback?
    ) {
        // A non-positive count is answered at once with an empty list and never reaches the task
        // queue.
        if (param.count <= 0) {
            deliverResult(webSocketClient, param, emptyList(), callback, false)
            return
        }

        // A null symbol throws on the caller's thread before anything is queued.
        val symbol = param.symbol!!
        val period = param.period
        val key = cacheKey(symbol, period)
        submitTask(key) {
            loadBars(period, param, webSocketClient, callback, symbol)
        }
    }

    private fun loadBars(
        period: Int,
        param: TCBarDataParam,
        webSocketClient: Mt4WebSocketClient,
        callback: BarDataCallback?,
        symbol: String
    ) {
        // 日线单根最新数据直接请求，不读写缓存
        if (period == 1440 && param.count == 1 && param.timestamp == 0L) {
            // Goes straight to the socket: nothing is read from or written to either cache for
            // this request.
            val fetchResult = fetchBarsRecursive(webSocketClient, copyParam(param), true)
            val result = if (fetchResult.success) fetchResult.list else emptyList()
            deliverResult(webSocketClient, param, result, callback, false)
            return
        }

        // Memory is checked first; a disk hit is put back into memory so the next request for this
        // key skips the file read.
        var cachedBars = getMemoryCache(symbol, period)
        if (cachedBars == null) {
            cachedBars = readDiskCache(symbol, period)
            if (!cachedBars.isNullOrEmpty()) {
                putMemoryCache(symbol, period, cachedBars)
            }
        }

        if (!cachedBars.isNullOrEmpty()) {
            val fetchResult = fetchMissingBars(webSocketClient, param, cachedBars)
            // cacheBars replaces the stored list for this period, so afterward the cache holds
            // only this returned window, capped at MAX_CACHED_BARS.
            if (fetchResult.success && fetchResult.list.isNotEmpty()) {
                cacheBars(symbol, period, fetchResult.list, isLatestRequest(param))
            }
            deliverResult(webSocketClient, param, fetchResult.list, callback, fetchResult.hasMoreData)
            return
        }

        val isInitialRequest = isLatestRequest(param)
        val fetchResult = fetchBarsRecursive(webSocketClient, copyParam(param), isInitialRequest)
        val bars = fetchResult.list
        if (fetchResult.success && bars.isNotEmpty()) {
            cacheBars(symbol, period, bars, isLatestRequest(param))
        }
        // A fresh fetch reports more data only if it also filled the request; for example, count
        // 300 with 120 bars back gives false even when the server said more.
        val hasMoreData = fetchResult.hasMoreData && bars.size >= param.count
        deliverResult(webSocketClient, param, bars, callback, hasMoreData)
    }

    private fun fetchMissingBars(
        webSocketClient: Mt4WebSocketClient,
        param: TCBarDataParam,
        cachedBars: List<KBarData>
    ): NetworkRequestResult {
        val requestCount = param.count
        // The cache is sorted oldest to newest, so last() below is the newest cached bar.
        val mergedBars = sortAndDedup(cachedBars).toMutableList()
        if (mergedBars.isEmpty()) {
            return fetchBarsRecursive(webSocketClient, copyParam(param), isLatestRequest(param))
        }

        val newestTime = mergedBars.last().time
        val hasReachedHead = isHeadReached(param, newestTime)
        val estimatedRecentCount = estimateRecentCount(newestTime, param.period, param.timestamp)
        // A latest request whose gap is larger than the whole request means the cache is too old
        // to help. For example, the newest bar is 100 periods old and count is 50, so 105 > 50:
        // the cache for this key is dropped and a plain fetch is made.
        if (isLatestRequest(param) && !hasReachedHead && estimatedRecentCount > requestCount) {
            Log.w(
                TAG,
                "Stale cache detected for ${param.symbol}-${param.period}, recentCount=$estimatedRecentCount, requestCount=$requestCount. Clear cache and refetch."
            )
            removeCachedBars(param.symbol, param.period)
            return fetchBarsRecursive(webSocketClient, copyParam(param), isLatestRequest(param))
        }

        var success = true
        var hasMoreHistorical = true

        // Fills the gap between the newest cached bar and now, or the anchor timestamp, before
        // history is checked; bars from the server replace cached bars that have the same time.
        if (!hasReachedHead && estimatedRecentCount > 0) {
            val recentParam = copyParam(param).apply {
                count = estimatedRecentCount
                timestamp = if (param.timestamp > 0L) param.timestamp else 0L
            }
            val recentResult = fetchBarsRecursive(webSocketClient, recentParam, isLatestRequest(param))
            if (recentResult.success) {
                val merged = mergeBars(mergedBars, recentResult.list)
                mergedBars.clear()
                mergedBars.addAll(merged)
                hasMoreHistorical = recentResult.hasMoreData
            } else {
                success = false
            }
        }

        // Bars at or after the anchor timestamp are removed, so a history page never repeats the
        // bar the caller anchored on.
        val processedCache = filterBefore(mergedBars, param).toMutableList()
        if (processedCache.size >= requestCount) {
            // Enough bars are already on hand, so no older page is fetched and more data is
            // assumed.
            return NetworkRequestResult(processedCache.takeLast(requestCount), true, success)
        }

        val missingCount = requestCount - processedCache.size
        // Older bars are requested from before the earliest bar kept; with an empty cache the
        // caller's timestamp is the anchor, and a latest request with an empty cache stops here.
        val anchorTime = processedCache.firstOrNull()?.time ?: param.timestamp
        if (missingCount <= 0 || anchorTime <= 0L) {
            return NetworkRequestResult(processedCache.takeLast(requestCount), false, success)
        }

        val fetchParam = copyParam(param).apply {
            count = missingCount
            timestamp = anchorTime
        }
        // Passes false so a timestamp of 0 is not rewritten by fetchBarsRecursive.
        val fetchResult = fetchBarsRecursive(webSocketClient, fetchParam, false)
        if (fetchResult.success) {
            mergedBars.clear()
            mergedBars.addAll(mergeBars(fetchResult.list, processedCache))
            hasMoreHistorical = hasMoreHistorical && fetchResult.hasMoreData
        } else {
            success = false
        }

        val result = filterBefore(mergedBars, param).takeLast(requestCount)
        // More data is reported only when the full count came back and neither network step said
        // the history had run out.
        val hasMoreData = result.size >= requestCount && hasMoreHistorical
        return NetworkRequestResult(result, hasMoreData, success)
    }

    private fun fetchBarsRecursive(
        webSocketClient: Mt4WebSocketClient,
        param: TCBarDataParam,
        isInitialRequest: Boolean
    ): NetworkRequestResult {
        val request = copyParam(param)
        // A negative timestamp on a latest request is normalised to 0 before it is sent.
        if (isInitialRequest && request.timestamp <= 0L) {
            request.timestamp = 0L
        }
        // Blocks this worker thread until the socket callback answers. Any response releases the
        // latch; a response with ok false, or none within the 30 second wait, returns success
        // false.
        val latch = CountDownLatch(1)
        val hasMoreRef = Ref.BooleanRef()
        val successRef = Ref.BooleanRef()
        val resultListRef = Ref.ObjectRef<List<KBarData>>()
        resultListRef.element = emptyList()

        Log.d(TAG, "Try get MT4 KBar:${param.count}")
        // Each element is cast to TCBarData, converted, then sorted and de-duplicated before the
        // latch is released.
        webSocketClient.getBars(request, BarDataCallback { sender, requestParam, barDataList, ok, hasMore ->
            if (!ok) {
                latch.countDown()
                return@BarDataCallback
            }
            val bars = ArrayList<KBarData>(barDataList.size)
            barDataList.forEach { data ->
                bars.add(toKBarData(data as TCBarData))
            }
            resultListRef.element = sortAndDedup(bars)
            hasMoreRef.element = hasMore
            successRef.element = true
            latch.countDown()
        })

        val completed = latch.await(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        if (!completed) {
            Log.w(
                TAG,
                "requestBarsFromMt4Recursive timeout, symbol=${request.symbol}, period=${request.period}"
            )
        }

        // A reply that arrives after the wait has timed out still leaves success false here,
        // because completed is false.
        return NetworkRequestResult(
            resultListRef.element,
            hasMoreRef.element,
            successRef.element && completed
        )
    }

    private fun deliverResult(
        webSocketClient: Mt4TCClient,
        param: TCBarDataParam,
        bars: List<KBarData>,
        callback: BarDataCallback?,
        hasMoreData: Boolean
    ) {
        // With no callback the fetch still runs and fills the caches; only delivery is skipped.
        if (callback == null) {
            return
        }
        val barDataList = ArrayList<TCBarData>(bars.size)
        bars.forEach { bar ->
            barDataList.add(TCBarData(bar))
        }
        // The ok flag is true in every case; a failed fetch reaches the callback as an empty or
        // shorter list together with the hasMoreData value.
        mainHandler.post {
            callback.onBarData(webSocketClient, param, barDataList, true, hasMoreData)
        }
    }

    private fun isHeadReached(param: TCBarDataParam, newestTime: Long): Boolean {
        val headTime = param.timestamp
        // True only for an anchored request whose anchor is not newer than the cache: timestamp
        // 500 with newest 600 gives true, while timestamp 0 gives false.
        return headTime in 1..newestTime
    }

    /**
     * Counts the periods between the newest cached bar and now, or the anchor. For example, with
     * period 15 the interval is 900 s; a gap of 3600 s gives 4 + 5 = 9 bars.
     */
    private fun estimateRecentCount(newestTime: Long, period: Int, anchorTime: Long): Int {
        val now = if (anchorTime > 0L) anchorTime else CurrencySymbolUtils.toSeconds(System.currentTimeMillis())
        // The 60 second floor keeps the division from using zero when the period is zero or
        // negative.
        val intervalSeconds = maxOf(periodToSeconds(period), 60L)
        val gapSeconds = maxOf(now - newestTime, 0L)
        return (gapSeconds / intervalSeconds).toInt() + FETCH_BUFFER
    }

    private fun isLatestRequest(param: TCBarDataParam): Boolean {
        return param.timestamp <= 0L
    }

    private fun copyParam(param: TCBarDataParam): TCBarDataParam {
        // Work is done on copies, so changes to count and timestamp never touch the caller's
        // param, which deliverResult hands back unchanged.
        return TCBarDataParam().apply {
            symbol = param.symbol
            period = param.period
            timestamp = param.timestamp
            count = param.count
        }
    }

    private fun toKBarData(tcBarData: TCBarData): KBarData {
        val open = tcBarData.open
        // high, low and close are stored as offsets from open: open 1.1000 with high 1.1050 stores
        // high as 0.0050. The volume goes into average.
        return KBarData().apply {
            time = tcBarData.timestamp
            this.open = open
            high = tcBarData.high - open
            low = tcBarData.low - open
            close = tcBarData.close - open
            average = tcBarData.vol
        }
    }

    private fun filterBefore(list: List<KBarData>, param: TCBarDataParam): List<KBarData> {
        var bars = list
        if (param.timestamp > 0L) {
            val cutoff = param.timestamp
            // The comparison is strict, so a bar whose time equals the cutoff is left out.
            bars = list.filter { it.time < cutoff }
        }
        return sortAndDedup(bars)
    }

    /**
     * Where two bars share a time, the bar from newerBars wins because it is written last.
     */
    private fun mergeBars(olderBars: List<KBarData>, newerBars: List<KBarData>): List<KBarData> {
        val merged = HashMap<Long, KBarData>()
        olderBars.forEach { merged[it.time] = it }
        newerBars.forEach { merged[it.time] = it }
        return merged.values.sortedWith(KBarTimeComparator())
    }

    private fun sortAndDedup(list: List<KBarData>?): List<KBarData> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        // Bars with a time of 0 or less are dropped. Where times repeat, the later bar's values
        // are kept.
        val filtered = list.filter { it.time > 0L }
        val uniqueMap = LinkedHashMap<Long, KBarData>(filtered.size.coerceAtLeast(16))
        filtered.forEach { bar ->
            uniqueMap[bar.time] = bar
        }
        return uniqueMap.values.sortedWith(KBarTimeSortComparator())
    }

    private fun cacheBars(
        symbol: String,
        period: Int,
        bars: List<KBarData>,
        isInitialRequest: Boolean
    ) {
        if (bars.isEmpty()) {
            return
        }

        // For example, 2500 bars on a latest request: the last is dropped, and the newest 2000 of
        // the remaining 2499 are kept.
        val sortedBars = sortAndDedup(bars)
        // 最新请求时不缓存最后一根 K 线
        val bufferedBars = if (isInitialRequest) {
            sortedBars.dropLast(1).takeLast(MAX_CACHED_BARS)
        } else {
            sortedBars.takeLast(MAX_CACHED_BARS)
        }
        if (bufferedBars.isEmpty()) {
            return
        }
        putMemoryCache(symbol, period, bufferedBars)
        // Memory is updated on this thread, while the file write is queued. A read from disk
        // before the write finishes can still see the older file.
        diskExecutor.execute {
            writeDiskCache(symbol, period, bufferedBars)
        }
    }

    private fun putMemoryCache(symbol: String, period: Int, bars: List<KBarData>) {
        if (bars.isEmpty()) {
            return
        }
        synchronized(memoryCache) {
            var periodMap = memoryCache[symbol]
            if (periodMap == null) {
                periodMap = HashMap()
                memoryCache[symbol] = periodMap
            }
            // Stores a copy, so later changes to the caller's list do not reach the cache.
            periodMap[period] = ArrayList(bars)
        }
    }

    private fun getMemoryCache(symbol: String, period: Int): List<KBarData>? {
        synchronized(memoryCache) {
            val periodMap = memoryCache[symbol] ?: return null
            val source = periodMap[period] ?: return null
            // Returns a copy, which fetchMissingBars can sort and merge without changing the
            // cached list.
            return ArrayList(source)
        }
    }

    /**
     * Removes the memory entry and the disk file, so the stale bars cannot come back through the
     * disk fallback in loadBars.
     */
    private fun removeCachedBars(symbol: String, period: Int) {
        synchronized(memoryCache) {
            memoryCache[symbol]?.let { periodMap ->
                periodMap.remove(period)
                if (periodMap.isEmpty()) {
                    memoryCache.remove(symbol)
                }
            }
        }
        getCacheFile(symbol, period)?.let { file ->
            if (file.exists()) {
                try {
                    file.delete()
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to delete stale cache file for $symbol-$period", e)
                }
            }
        }
    }

    private fun readDiskCache(symbol: String, period: Int): List<KBarData>? {
        val file = getCacheFile(symbol, period) ?: return null
        if (!file.exists()) {
            return null
        }
        return try {
            val raw = FileUtils.readFileToString(file, Charsets.UTF_8)
            val type = object : TypeToken<List<KBarData>>() {}.type
            // An empty or unreadable file counts as a cache miss. A file that fails to parse is
            // deleted so that it is not parsed again.
            val loaded = sortAndDedup(GsonUtil.fromJsonType(raw, type) as List<KBarData>?)
            if (loaded.isEmpty()) null else loaded
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load disk cache for $symbol-$period", e)
            file.delete()
            null
        }
    }

    private fun writeDiskCache(symbol: String, period: Int, bars: List<KBarData>) {
        val file = getCacheFile(symbol, period) ?: return
        try {
            // The symbol subfolder is created on first write, since getCacheFile only builds the
            // path.
            val parent = file.parentFile
            if (parent != null && !parent.exists()) {
                parent.mkdirs()
            }
            val json = GsonUtil.toJson(bars)
            FileUtils.writeStringToFile(file, json, Charsets.UTF_8)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save disk cache for $symbol-$period", e)
        }
    }

    private fun getCacheFile(symbol: String, period: Int): File? {
        val cachePath = cacheDirectory ?: return null
        // Bars are laid out as one folder per symbol and one file per period, for example
        // EUR_USD/15.dat.
        val symbolDir = File(cachePath, sanitizeFileName(symbol))
        return File(symbolDir, "$period.dat")
    }

    private fun sanitizeFileName(name: String): String {
        // Characters that are invalid in file names become underscores, so "EUR/USD" maps to
        // "EUR_USD" rather than to a nested folder.
        return name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
    }

    private fun periodToSeconds(period: Int): Long {
        return when (period) {
            10080 -> 604800L
            43200 -> 2592000L
            else -> period * 60L
        }
    }

    /**
     * Requests for the same symbol and period share this key and so run one after another, never
     * at the same time.
     */
    private fun cacheKey(symbol: String, period: Int): String {
        return "$symbol-$period"
    }

    private fun submitTask(key: String, task: Runnable) {
        val shouldRun: Boolean
        synchronized(lock) {
            // add returns false when a task for this key is already running, and the new task then
            // waits in that key's queue instead.
            shouldRun = runningKeys.add(key)
            if (!shouldRun) {
                val queue = pendingTasks.getOrPut(key) { ArrayDeque() }
                queue.addLast(task)
            }
        }
        if (shouldRun) {
            runOnExecutor(key, task)
        }
    }

    private fun runOnExecutor(key: String, task: Runnable) {
        cachedExecutor.execute {
            try {
                task.run()
            } finally {
                // The finally block hands the key on even when the task throws, so tasks queued
                // behind it are not left waiting.
                finishTask(key)
            }
        }
    }

    /**
     * Either starts the next queued task for the key or, when none are waiting, releases the key
     * so the next submitTask runs at once.
     */
    private fun finishTask(key: String) {
        val nextTask: Runnable?
        synchronized(lock) {
            val queue = pendingTasks[key]
            if (queue == null || queue.isEmpty()) {
                pendingTasks.remove(key)
                runningKeys.remove(key)
                nextTask = null
            } else {
                nextTask = queue.removeFirst()
                if (queue.isEmpty()) {
                    pendingTasks.remove(key)
                }
            }
        }
        nextTask?.let {
            runOnExecutor(key, it)
        }
    }

    /**
     * Sorts bars by ascending time; mergeBars uses it.
     */
    private class KBarTimeComparator : Comparator<KBarData> {
        override fun compare(o1: KBarData, o2: KBarData): Int {
            return compareValues(o1.time, o2.time)
        }
    }

    /**
     * Also sorts by ascending time; sortAndDedup uses this one.
     */
    private class KBarTimeSortComparator : Comparator<KBarData> {
        override fun compare(o1: KBarData, o2: KBarData): Int {
            return compareValues(o1.time, o2.time)
        }
    }
}

/*
 * Fetches K-line bars for a strategy detail view on an IO thread and delivers them on the main
 * thread through onBars or onFailed. A generation counter is bumped by each loadKLines and by
 * cancel, and each callback captures its own value. Callbacks of a superseded request see a
 * different value and return silently, while the previous subscription is disposed. loadStrategy
 * derives the bar limit and symbol from a StrategyItem and delegates to loadKLines.
 */
package watt.app.android.strategy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import watt.app.android.MT4Client.SymbolManager
/** 管理策略详情 K 线的拉取与取消；过期请求的结果会被丢弃。*/
internal class StrategyDetailKLineController(
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
    private val onBars: (
        strategyType: Int,
        bars: List<StrategyBar>,
        limit: Int,
        requestedAtMillis: Long
    ) -> Unit,
    private val onFailed: (limit: Int) -> Unit

) {
    private var generation = 0
    private var pending: Disposable? = null

    fun loadKLines(symbol: String, standardCode: String, limit: Int, interval: Int) {
        generation += 1
        val currentGeneration = generation
        // Example: a limit of 0 or -5 becomes 1, and this clamped value is what onBars and
        // onFailed receive.
        val safeLimit = maxOf(1, limit)
        // 优先传标准代码；无标准代码时降级传名称
        val requestSymbol = standardCode.trim().ifEmpty { symbol.trim() }
        // Generation has already been bumped, so an earlier request still in flight is ignored
        // when it completes, even though it is not disposed on this path.
        if (requestSymbol.isEmpty()) {
            onFailed(safeLimit)
            return
        }

        pending?.dispose()
        // 代码转换失败时沿用原值
        val requestCode = StrategyTypeMapper.toRequestSymbol(requestSymbol) { raw ->
            try {
                // A null code makes !! throw, which is caught, so the raw symbol is sent.
                SymbolManager.standardCodeOf(raw)!!
            } catch (e: Throwable) {
                raw
            }
        }
        pending = repository.fetchKLines(requestCode, interval, safeLimit, StrategyTypeMapper.toRequestTime(nowMillis()), 120)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (modelType, bars) ->
                    if (currentGeneration != generation) return@subscribe
                    // Reached only for the latest request; the resulting type depends on both the
                    // returned model type and the interval.
                    val strategyType = StrategyTypeMapper.toStrategyType(modelType, interval)
                    // The timestamp passed here is taken at delivery, while the request itself
                    // used the time at which it was built.
                    onBars(strategyType, StrategyTypeMapper.toBars(bars), safeLimit, nowMillis())
                },
                {
                    if (currentGeneration != generation) return@subscribe
                    onFailed(safeLimit)
                }
            )?.also { disposables.add(it) }
    }

    fun loadStrategy(strategy: StrategyItem, fallbackSymbol: String, interval: Int) {
        val limit = StrategyTypeMapper.barLimitFor(strategy.effectiveType)
        // Passing an empty standardCode makes loadKLines send the resolved symbol as it is.
        loadKLines(
            StrategyTypeMapper.resolveSymbol(
                strategy.symbol,
                strategy.standardCode,
                strategy.symbolCode,
                fallbackSymbol
            ),
            "",
            limit,
            interval
        )
    }

    fun cancel() {
        // Bumping generation makes any late callback of the current request return early, in
        // addition to the disposal below.
        generation += 1
        pending?.dispose()
    }

}

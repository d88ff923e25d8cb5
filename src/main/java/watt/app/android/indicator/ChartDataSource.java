/*
 * Holds the bars shown on the main chart and keeps the chosen main and secondary indicators
 * calculated against them. It posts an IndicatorEvent after each change so the UI can redraw.
 * Loads go through ChartDataLoader and land on the main thread through runOnMain. Each load
 * carries the requestId and TC session captured when it started, and is dropped if either has
 * changed, so invalidate, a newer load or a ResetEvent silences replies still on the way.
 * loadLatest and loadDaily start a new request, while loadMore reuses the current id.
 */
package watt.app.android.indicator;

import android.os.Handler;
import android.os.Looper;

import app.trade.support.ChartDataLoader;
import app.market.cache.SymbolSubscriptions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.autotrade.IndicatorEvent;
import app.autotrade.IndicatorConfigChangedEvent;
import app.autotrade.ListEvent;
import app.autotrade.ResetEvent;

import app.indicator.Indicator;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCClient;

/**
 * 实时行情数据源，负责加载、持有行情数据
 * 处理数据后通过 EventBus 通知 UI 层刷新
 */
public class ChartDataSource {
    /**
     * Singleton registered with the default EventBus in its constructor. Quote, config and reset
     * events reach it through the subscriber methods below.
     */
    private static final ChartDataSource instance = new ChartDataSource();

    /**
     * 单例的标签
     */
    private final String tag = "ChartDataSource";
    // =========================================================
    // 当前行情数据的缓存
    private BarData chartData = null;
    // 请求id，和数据源里的id一致，才认为是本次请求的返回
    private long requestId = 0L;
    // =========================================================

    // 主线程 Handler，懒加载，可能被多个线程访问
    private volatile Handler handler = null;
    /**
     * Replaced by the configs carried in each IndicatorConfigChangedEvent.
     */
    private IndicatorConfigs indicatorConfig = IndicatorConfigs.getInstance();
    /**
     * Raw lists of Indicator objects. The two set methods fill them, and the getters return the
     * same lists.
     */
    private List indicators = new ArrayList();
    private List secondaryIndicators = new ArrayList();
    // =======================================================================

    public static ChartDataSource getInstance() {
        return instance;
    }

    // ==========================================================================================
    // 丢弃前一次的请求
    public void invalidate() {
        // Bumping the id makes every pending load callback, including loadMore's, discard its
        // result.
        requestId++;
        chartData = null;
    }

    // 返回行情图表数据
    public BarData getChartData() {
        return chartData;
    }

    public List getIndicators() {
    	return indicators;
    }

    public List getSecondaryIndicators() {
    	return secondaryIndicators;
    }

    // 行情是否存在并且有值
    public boolean hasData() {
        // True only when at least one bar is cached.
        return !isEmpty();
    }

    // 外部接口，给外部需要判定行情是否有值的地方使用
    public boolean isEmpty() {
        return chartData == null || chartData.size() == 0;
    }

    private ChartDataSource() {
        org.greenrobot.eventbus.EventBus.getDefault().register(ChartDataSource.this);
    }

    /**
     * 传入 symbol => 获取某个 symbol 对应的图表数据
     *
     * @param symbol 商品
     * @param period 周期
     * @param num 取的数量
     */
    public void loadLatest(WtSymbol symbol, int period, int num) {
        // The pre-increment gives this request an id that differs from every earlier one and makes
        // it the current id.
        final long reqId = ++requestId;
        TCClient originSession = TCLoginHelper.getClient();
        // The subscription is added before loading. onQuoteEvent ignores quotes until bars are
        // cached.
        subscribeSymbol(symbol);

        ChartDataLoader.loadBars(
                symbol,
                period,
                num,
                (owner, resp, newSeries) -> {
                    runOnMain(
                            () -> {
                                // 请求已过期或登陆的不是同一账户，直接丢弃数据
                                if (reqId != requestId || originSession != TCLoginHelper.getClient()) {
                                    // The session is compared by identity with the one captured
                                    // when the load started.
                                    return;
                                }
                                // resp is used without a null check, so the loader must pass a
                                // BarData here.
                                resp.setChartMode(
                                        AppDic.CHART_MODE.KLINE);
                                // newSeries is passed on as isLoadAll and ends up in the LOAD
                                // event.
                                applyLoad(resp, newSeries);
                            });
                });
    }
    /**
     * Same flow as loadLatest, but through the daily loader with no bar count, and the bars are
     * marked DAILY.
     */
    public void loadDaily(WtSymbol symbol, int period) {
        final long reqId = ++requestId;
        TCClient originSession = TCLoginHelper.getClient();
        subscribeSymbol(symbol);

        ChartDataLoader.loadDailyBars(
                symbol,
                period,
                (owner, resp, newSeries) -> {
                    runOnMain(
                            () -> {
                                // 请求已过期或登陆的不是同一账户，直接丢弃数据
                                if (reqId != requestId || originSession != TCLoginHelper.getClient()) {
                                    return;
                                }
                                resp.setChartMode(
                                        AppDic.CHART_MODE.DAILY);
                                applyLoad(resp, newSeries);
                            });
                });
    }


    // 加载缓存之前的行情数据
    public void loadMore(int pageNumber) {
        // The current id is reused, not bumped. loadMore therefore does not cancel a load in
        // progress, but any later load, invalidate or reset discards its pages.
        final long reqId = requestId;
        TCClient originSession = TCLoginHelper.getClient();

        ChartDataLoader.loadMoreBars(
                this.chartData,
                pageNumber,
                (owner, hasMoreBarData, result) -> {
                    // Despite their names, the second argument is the BarData and the third the
                    // boolean, which matches applyLoadMore's parameters.
                    runOnMain(
                            () -> {
                                // 请求已过期或登陆的不是同一账户，直接丢弃数据
                                if (reqId != requestId || originSession != TCLoginHelper.getClient()) {
                                   return;
                               }
                                applyLoadMore(hasMoreBarData, result);
                            });
                });
    }

    // 设置主图指标
    public boolean setIndicators(List indicatorList) {
        // Names are converted into a separate list first. A single unknown name then returns false
        // and leaves the current indicators untouched.
        List converted = new ArrayList();
        for (Object item : indicatorList) {
            // Each element must be a String; any other type throws ClassCastException.
            String indicatorName = (String) item;
            Indicator indicator =
                    IndicatorRegistry.getInstance().getIndicator(indicatorName);
            if (indicator == null) {
                // List 中只要有一个指标不合法，所有指标都视为不合法
                return false;
            } else {
                converted.add(indicator);
            }
        }

        indicators.clear();
        indicators.addAll(converted);

        int pull = 0;
        // Only the main indicators are recalculated here, from index 0. pull carries the bar
        // count, or 0 when there is no data, into the INDICATOR1SET event.
        if (hasData()) {
            pull = chartData.size();
            this.notifyMain(chartData, 0);
        }
        // 发送数据变化的消息
        IndicatorEvent indicatorEvent =
                new IndicatorEvent(
                        ChartDataSource.this,
                        AppDic.UPDATE_REASON.INDICATOR1SET,
                        chartData,
                        pull,
                        true);
        // The event is posted even when there is no data, with chartData possibly null and pull 0.
        org.greenrobot.eventbus.EventBus.getDefault().post(indicatorEvent);
        return true;
    }

    /**
     * Unlike setIndicators, unknown names are skipped instead of failing the call. For example,
     * ["A","B"] with B unknown installs only A and returns ["A"].
     */
    public List setSecondaryIndicators(List indicatorList) {
        List converted = new ArrayList();
        List successFullyAdded = new ArrayList();
        for (Object item : indicatorList) {
            String indicatorName = (String) item;
            Indicator indicator =
                    IndicatorRegistry.getInstance().getIndicator(indicatorName);
            if (indicator != null) {
                converted.add(indicator);
                successFullyAdded.add(indicatorName);
            }
        }
        secondaryIndicators.clear();
        secondaryIndicators.addAll(converted);
        int pull = 0;
        if (hasData()) {
            pull = chartData.size();
            this.notifySecondary(chartData, 0);
        }
        IndicatorEvent event = new IndicatorEvent(
                        ChartDataSource.this,
                        AppDic.UPDATE_REASON.INDICATOR2SET,
                        chartData,
                        pull,
                        true);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        return successFullyAdded;
    }

    /**
     * chartData is assigned before the recalculation because notifyMain and notifySecondary check
     * hasData on chartData, not on their argument.
     */
    private void applyLoad(BarData newData, boolean isLoadAll) {
        this.chartData = newData;
        this.notifyIndicators(newData, 0);
        IndicatorEvent event =
                new IndicatorEvent(
                        ChartDataSource.this,
                        AppDic.UPDATE_REASON.LOAD,
                        this.chartData,
                        this.chartData.size(),
                        isLoadAll);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    private void applyLoadMore(BarData newData, boolean isLoadAll) {
        // newDataCount is the number of bars added. For example, 500 cached and 800 returned gives
        // 300. With nothing cached, the whole size counts.
        int newDataCount = newData.size();
        if (this.chartData != null) {
            // 新数据的数量 - 加载更多前的数量 = 新增的数量
            newDataCount = newDataCount - this.chartData.size();
        }
        this.chartData = newData;
        // Indicators are recalculated from index 0 over the whole extended series.
        this.notifyIndicators(newData, 0);
        IndicatorEvent event =
                new IndicatorEvent(
                        ChartDataSource.this,
                        AppDic.UPDATE_REASON.LOADMORE,
                        this.chartData,
                        newDataCount,
                        isLoadAll);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    private void applyQuoteUpdate(BarData newData, int newDataCount) {
        this.chartData = newData;
        // Recalculation starts at the last newDataCount bars. For example, 500 bars with a count
        // of 2 starts at 498; a count above the size clamps to 0.
        int fromIndex = this.chartData.size() - newDataCount;
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        this.notifyIndicators(this.chartData, fromIndex);
        // Quote updates always report isLoadAll as true.
        IndicatorEvent event =
                new IndicatorEvent(
                        ChartDataSource.this,
                        AppDic.UPDATE_REASON.BYQUOTE,
                        this.chartData,
                        newDataCount,
                        true);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public void subscribeSymbol(WtSymbol symbol) {
        SymbolSubscriptions.addSubscription(tag, symbol);
    }

    /**
     * 在 UI 线程执行，用 Handler 切换线程
     *
     * @param runnable 主方法
     */
    private void runOnMain(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();

        // Runs inline when already on the main thread or when there is no main looper, and posts
        // otherwise.
        if (mainLooper != null && Looper.myLooper() != mainLooper) {
            // 懒加载 Handler，未加锁
            Handler finalHandler = handler;
            if (finalHandler == null) {
                // The handler is created lazily without a lock. volatile lets a handler created on
                // one thread be seen by others.
                finalHandler = new Handler(mainLooper);
                handler = finalHandler;
            }
            finalHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The second argument is passed to each indicator's calculate as given. Callers pass 0 for a
     * full pass and a start index for quote updates.
     */
    private void notifyIndicators(BarData item, int newDataCount) {
        notifyMain(item, newDataCount);
        notifySecondary(item, newDataCount);
    }

    private void notifyMain(BarData item, int newDataCount) {
        // 至少有一根蜡烛才需要通知重新计算
        if (indicators != null && hasData()) {
            // Indicators are called in the order they were set.
            Iterator iterator = indicators.iterator();
            while (iterator.hasNext()) {
                Indicator indicator = (Indicator) iterator.next();
                // 重新计算一次指标
                indicator.calculate(item, newDataCount, IndicatorConfigs.getInstance());
            }
        }
    }

    private void notifySecondary(BarData item, int newDataCount) {
        // 至少有一根蜡烛才需要通知重新计算
        if (secondaryIndicators != null && hasData()) {
            Iterator iterator = secondaryIndicators.iterator();
            while (iterator.hasNext()) {
                Indicator indicator = (Indicator) iterator.next();
                // 重新计算一次指标
                indicator.calculate(item, newDataCount, IndicatorConfigs.getInstance());
            }
        }
    }

    /**
     * Returns chartData itself for a foreign symbol, a zero timestamp or bid, or invalid cached
     * data. onQuoteEvent then sees no size change and recalculates only the last bar. chartData
     * must be non-null here.
     */
    public BarData buildWithQuote(WtQuote quote) {
        if (quote.getSymbolId() != chartData.getSymbol().getSymbolId() ||
                // 特殊情况可能行情数据是空，不处理这个推送
                quote.getTimestamp() == 0 ||
                // 价格为0不处理
                quote.getBid() == 0 ||
                // 无效数据不处理
                chartData.isInvalid()
        )
            return chartData;

        BarData res = new BarData(chartData);
        res.mergeQuote(quote);
        return res;
    }

    /*指标配置修改*/
    @org.greenrobot.eventbus.Subscribe
    public void onIndicatorConfigChangedEvent(IndicatorConfigChangedEvent event) {
        // The new configs are stored even when no bars are cached. With bars, every indicator is
        // recalculated and CONFIGUPDATE is posted.
        this.indicatorConfig = event.getConfigs();
        BarData item = this.chartData;
        if (item == null) {
            return;
        }
        notifyIndicators(item, 0);
        IndicatorEvent indicatorEvent =
                new IndicatorEvent(
                        ChartDataSource.this,
                        AppDic.UPDATE_REASON.CONFIGUPDATE,
                        item,
                        item.size(),
                        true);
        org.greenrobot.eventbus.EventBus.getDefault().post(indicatorEvent);
    }

    // 接收EventBus行情后需要根据行情推送做完刷新
    @org.greenrobot.eventbus.Subscribe
    public void onQuoteEvent(ListEvent event) {
        // 没有行情数据的话不接收行情事件
        if (chartData == null) {
            // This handler uses the default posting thread mode, so it runs on whichever thread
            // posts the quote list.
            return;
        }

        if (chartData.size() == 0) {
            return;
        }

        // Each matching quote is applied in turn, so a list with two quotes for the symbol
        // produces two BYQUOTE events.
        for (WtQuote q : (List<WtQuote>) event.getItems()) {
            if (q.getSymbolId() == chartData.getSymbol().getSymbolId()) {
                // 合并新行情
                BarData newChartData = buildWithQuote(q);

                // 每次行情可能不止一个Bar的改动
                int count = newChartData.size() - this.chartData.size() + 1;

                // count is the new size minus the old size plus 1: 1 when the quote updates the
                // last bar, 2 when it opens a new one.
                applyQuoteUpdate(newChartData, count);
            }
        }
    }

    /**
     * Runs on the main thread and has the same effect as invalidate; subscriptions and indicator
     * lists are left as they are.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // 已经登录了其他账户
        requestId++;
        chartData = null;
    }
}

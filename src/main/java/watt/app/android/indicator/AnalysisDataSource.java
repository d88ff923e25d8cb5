/*
 * Loads 500 K-line bars for one symbol for the analysis page, runs the indicator analyzer over
 * them and posts an AnalysisEvent so the UI can redraw. Only one load is active at a time. load
 * resets the state, stamps the request with requestId, starts a 30-second timeout and asks
 * ChartDataLoader for bars. Every callback, timeout and reset compares or bumps requestId, so
 * stale work is dropped. The TC session that was current at load time must stay current and
 * connected, or the load fails. Once bars are cached, quotes for the same symbol merge into them
 * and re-run the analysis from the changed bars.
 */
package watt.app.android.indicator;

import android.os.Handler;
import android.os.Looper;

import app.trade.support.ChartDataLoader;
import app.market.cache.SymbolSubscriptions;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.autotrade.AnalysisEvent;
import app.autotrade.ListEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCClient;

/**
 * 分析页行情数据源
 * 参考 {@link ChartDataSource}
 */
public class AnalysisDataSource {
    /**
     * Singleton that the constructor registers with the default EventBus, so it receives quote
     * list events.
     */
    private static final AnalysisDataSource instance = new AnalysisDataSource();
    private final String tag = "AnalysisDataSource";

    private final IndicatorAnalyzer analyzer = new IndicatorAnalyzer();
    /**
     * Main-looper handler, used both for the timeout and to move loader callbacks onto the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // =========================================================
    private long requestId;      // 请求id，和数据源里的id一致，才认为是本次请求的返回
    private Object owner;        // 谁发起的，自己回收自己
    private TCClient loginSession; // 当前tc登录session
    private LoadCallback callback;        // 加载结果监听
    private Runnable timeoutTask;         // 客户端30s超时
    private BarData chartData;            // 行情数据，用来做缓存
    // =========================================================

    // 加载结果，用来UI刷新
    public enum LoadResult {SUCCESS, EMPTY, FAILED}
    public interface LoadCallback {
        void onResult(LoadResult result);
    }

    /**
     * 恢复空闲状态，丢弃进行中的加载
     */
    private void reset() {
        // 加载行情的时候，所有的回调加上一个计数，变化一次计数加一，以此确认是否还是当前加载中
        requestId++;
        // 去掉加载超时
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
        // 发起载入的所有者和回调
        callback = null;
        owner = null;
        // 清空tc登录session
        loginSession = null;
        // 恢复状态
        chartData = null;
        // subscribeSymbol is a separate call, because load itself adds no subscription.
        unsubscribeQuotes();
    }

    /**
     * 调用finish函数，传回结果
     * @param result 加载结果
     */
    private void finish(LoadResult result) {
        // 去掉加载超时
        if (timeoutTask != null) {
            // 用handler
            handler.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
        // 清空回调
        LoadCallback task = callback;
        callback = null;
        // 回调为空时不调用
        if (task != null) {
            task.onResult(result);
        }
    }

    private AnalysisDataSource() {
        org.greenrobot.eventbus.EventBus.getDefault().register(AnalysisDataSource.this);
    }

    public static AnalysisDataSource getInstance() {
        return instance;
    }

    // 数据加载后要通知刷新ui，分析计算后也要通知ui去刷新一次
    private void showData(BarData resp) {
        chartData = resp;
        dispatchUpdate(0);
    }

    private void applyPartialData(BarData newData, int shift) {
        chartData = newData;
        // shift is the number of trailing bars touched. For example, 500 bars with shift 2 gives
        // fromIndex 498. A shift larger than the size clamps to 0, which dispatchUpdate then
        // reports as LOAD.
        int fromIndex = newData.size() - shift;
        if (fromIndex < 0) fromIndex = 0;
        dispatchUpdate(fromIndex);
    }

    private void dispatchUpdate(int indexFrom) {
        analyzer.analyze(chartData, indexFrom);
        AppDic.UPDATE_REASON updateReason = AppDic.UPDATE_REASON.LOAD;
        // Any nonzero start index is reported as a quote-driven update, and 0 as a full load.
        if (indexFrom != 0) updateReason = AppDic.UPDATE_REASON.BYQUOTE;
        AnalysisEvent event =
                new AnalysisEvent(this, updateReason, analyzer, chartData);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Only the owner recorded by the latest load may cancel; calls from any other object are
     * ignored.
     */
    public void cancelFor(Object o) {
        if (!isOwner(o))
            return;
        reset();
    }

    /**
     * 返回当前数据源是否有数据，传递给ui页
     * @return true 为有值
     */
    public boolean hasData() {
        return chartData != null && chartData.size() > 0;
    }

    public boolean isOwner(Object o) {
        return owner == o;
    }

    /**
     * 加载行情逻辑
     *
     * @param owner  谁发起的，自己控制自己回收
     * @param symbol symbol 对象
     * @param period 要查询的period
     * @param task   回调，与回传数据无关
     */
    public void load(Object owner, WtSymbol symbol, int period,
                     LoadCallback task) {
        // reset runs first so the previous load's timeout, callback and cached bars are thrown
        // away before this one is recorded.
        reset();
        // 加载的所有者
        this.owner = owner;
        // 当前tc登录Session
        this.loginSession = TCLoginHelper.getClient();
        // 加载回调
        this.callback = task;
        // 加载的参数错误
        if (symbol == null || symbol.getSymbol() == null || symbol.getSymbol().isEmpty() ||
                (loginSession == null || !loginSession.isConnected()) // 没登录tc
        ) {
            // Failure is reported synchronously, before load returns, and the owner stays
            // recorded.
            finish(LoadResult.FAILED);
            return;
        }
        // 当前加载的id
        long reqId = requestId;
        // 加载30s后超时
        timeoutTask = ()-> {
            // 已经不是本次请求
            if (reqId != requestId)
                return;

            // reqId holds the id that reset just bumped. Bumping it again here makes any bars
            // still arriving from the loader be ignored once the timeout has fired.
            requestId++;
            chartData = null;
            unsubscribeQuotes();
            finish(LoadResult.FAILED);
        };
        // 请求数据超时中止
        handler.postDelayed(timeoutTask, 30 * 1000);
        // 取行情数据
        ChartDataLoader.loadBars(symbol, period, 500,
                (response_owner, resp, isLoadAll)-> {
            // The loader may call back several times per request. Each call is checked against
            // reqId before it touches any state.
            Runnable mainWork = ()-> {
                // 请求id不匹配，说明已经不是本次请求
                if (reqId != requestId)
                    return;
                // 重新登录的账户
                TCClient newLoginSession = TCLoginHelper.getClient();
                // 回调所影响的新旧会话不同，就认为是加载失败了
                if (response_owner != loginSession ||
                        loginSession != newLoginSession ||
                        !loginSession.isConnected()) {
                    // response_owner is compared by identity with the session captured at load
                    // time. A reply from another session, or a login that changed or dropped
                    // during the load, fails the request.
                    requestId++;
                    chartData = null;
                    unsubscribeQuotes();
                    finish(LoadResult.FAILED);
                } else {
                    // 回调可能触发多次，isLoadAll 为 true 才算加载完成
                    if (resp != null && !resp.isInvalid()) {
                        resp.setChartMode(AppDic.CHART_MODE.KLINE);
                        // 展示数据
                        showData(resp);
                    }
                    // 加载成功后
                    if (requestId == reqId && isLoadAll) {
                        // requestId is checked again because showData posts events synchronously,
                        // and a subscriber could have started or cancelled another load in the
                        // meantime. Bumping the id ends the request, so later callbacks are
                        // dropped.
                        requestId++;
                        // chartData is kept after completion, so hasData chooses between SUCCESS
                        // and EMPTY, and quote updates keep applying.
                        finish(hasData() ? LoadResult.SUCCESS :
                                LoadResult.EMPTY);
                    }
                }
            };
            // 是不是UI 线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Loader callbacks may arrive on any thread. The work runs inline on the main
                // thread and is posted there otherwise, so the state is only changed on the UI
                // thread.
                mainWork.run();
            } else {
                handler.post(mainWork);
            }
        });
    }

    /** Removes the quote subscription held under this source's tag. */
    public void unsubscribeQuotes() {
        SymbolSubscriptions.removeSubscription(tag);
    }

    public void subscribeSymbol(WtSymbol symbol) {
        SymbolSubscriptions.addSubscription(tag, symbol);
    }

    // 接收EventBus行情后需要根据行情推送做完刷新
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteEvent(ListEvent event) {
        // 没有行情数据的话不接收行情事件
        if (chartData == null || loginSession != TCLoginHelper.getClient()
                || loginSession == null || !loginSession.isConnected())
            return;

        // The quote check only goes on when bars are cached and the session that loaded them is
        // still the current, connected one.
        if (chartData.size() == 0) {
            return;
        }

        for (WtQuote q : (List<WtQuote>) event.getItems()) {
            // Every quote for the cached symbol in the list is applied in turn, and each one posts
            // its own event.
            if (q.getSymbolId() == chartData.getSymbol().getSymbolId()) {
                // 合并新行情
                BarData newChartData = applyQuote(q);

                // 每次行情可能不止一个Bar的改动
                int count = newChartData.size() - this.chartData.size() + 1;

                // count is the new size minus the old size plus 1. A quote inside the last bar
                // gives 1, and one that opens a new bar gives 2, so the analysis re-runs from the
                // last one or two bars.
                applyPartialData(newChartData, count);
            }
        }
    }

    public BarData applyQuote(WtQuote quote) {
        // Returns chartData itself for a quote from another symbol, a zero timestamp or bid, or
        // invalid cached data. The caller then computes a count of 1 and re-analyzes only the last
        // bar.
        if (quote.getSymbolId() != chartData.getSymbol().getSymbolId() ||
                // 特殊情况可能行情数据是空，不处理这个推送
                quote.getTimestamp() == 0 ||
                // 价格为0不处理
                quote.getBid() == 0 ||
                // 无效数据不处理
                chartData.isInvalid()
        )
            return chartData;

        // The merge goes into a new BarData built from the cached bars, and the caller compares
        // its size with chartData's to find how many bars changed.
        BarData res = new BarData(chartData);
        res.mergeQuote(quote);
        return res;
    }
}

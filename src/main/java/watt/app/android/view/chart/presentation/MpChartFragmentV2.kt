/*
 * Shows a symbol's price chart as a main chart above three sub-charts, and lets the user place,
 * edit, close and cancel trades by touching lines and labels on it. loadChartData asks
 * ChartDataSource for bars and starts a 20-second timeout on the main chart. The IndicatorEvent
 * subscriber checks each answer against the current symbol, mode and period, then passes it to
 * MultiChartController; the timeout path retries once and then shows an error. The loading flag
 * and the loaded* fields describe the request in flight, so a repeat of the same request is
 * dropped. Trade edits go through TCLoginHelper or TradeExecutor, and modifyLock and
 * orderInProgress keep such requests from overlapping.
 */
package watt.app.android.view.chart.presentation

import app.session.TradeAccountManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import chart.HistoryUtils
import dravotra.MultiChartController
import com.google.android.material.snackbar.Snackbar
import com.pelrivio.R
import app.autotrade.AccountFlagEvent
import app.autotrade.ShutdownEvent
import events.ChartSettingEvent
import app.autotrade.DataEvent
import app.autotrade.KLinePeriodUpdateEvent
import app.autotrade.IndicatorEvent
import app.autotrade.Mt5SnapshotEvent
import app.autotrade.ObjectEvent
import app.autotrade.ChartFreezeScrollEvent
import app.autotrade.PlatformStatusEvent
import app.autotrade.ResetEvent
import app.autotrade.Mt5AccountChangedEvent
import app.autotrade.SymbolEvent
import app.autotrade.VisibilityEvent
import app.indicator.Indicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.market.cache.SymbolSubscriptions
import app.trade.support.TradeExecutor
import app.trade.util.KeyThrottle
import app.trade.util.TradeRules
import ui.BannerHost
import ui.ChartHostCallbacks
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.base.MyBaseFragment
import watt.app.android.activities.chart.ChartIndicatorSettingsActivity
import watt.app.android.activities.chart.ChartSettingActivity2
import watt.app.android.activities.trade.fragment.ChartFragmentConfig
import watt.app.android.activities.trade.position.ClosePostionActivity
import watt.app.android.activities.trade.trade.ForexTradeResultActivity
import watt.app.android.bean.AppDic
import watt.app.android.bean.BarData as WtBarData
import watt.app.android.bean.WtSymbol
import watt.app.android.bean.WtTradeRecord
import watt.app.android.databinding.FragmentMpChartV2Binding
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.indicator.ChartDataSource
import watt.app.android.indicator.IndicatorSelectionStore
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.IndicatorToggleResult
import watt.app.android.preference.AppSp
import watt.app.android.tradeSdk.common.pftc.TCClient
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord
import watt.app.android.tradeSdk.common.pftc.TradeCallback
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.utils.AppUtils
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.utils.TradeMarginCalculator
import watt.app.android.utils.TradeRecordConverter
import watt.app.android.view.chart.drawing.DrawPanelController
import watt.app.android.view.chart.drawing.MyCombinedChartDrawPanel
import watt.app.android.view.chart.engine.MyCombinedChart
import watt.app.android.webapi.ApiDic
import watt.app.android.webapi.subscribe.bean.WtStrategy
import watt.framework.common.util.ErrorMessages

/**
 * Create it through newInstance or newInstanceWithStrategy. loadArguments reads the symbol id and
 * config from the arguments bundle; without them symbol stays null and onViewCreated only shows
 * the loading indicator.
 */
class MpChartFragmentV2 : MyBaseFragment() {

    /**
     * Called for each gesture any of the four charts reports through ChartHostCallbacks.onGesture;
     * it is registered with setGestureListener and may be null.
     */
    interface GestureListener {
        fun onAction()
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Events and trade callbacks can arrive
     * outside that window, so those paths check it or reach it through binding?.
     */
    private var binding: FragmentMpChartV2Binding? = null
    /**
     * Set only in onCreateView, when the config asks for the action-bar layout setting and the
     * screen is portrait. adjustActionBarLayout does nothing while this is null, and reuses these
     * original params when it floats the bar over the chart.
     */
    private var actionBarLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * The action bar's own elevation, saved so that floating can restore it after docking has set
     * it to 0.
     */
    private var actionBarElevation: Float = 0f

    private var symbol: WtSymbol? = null
    /**
     * Both start from AppSp, and loadChartData writes them back. onPeriodUpdated compares them
     * with AppSp to notice a mode or period change made outside this fragment.
     */
    private var chartMode: AppDic.CHART_MODE = AppSp.getChartMode()
    private var period: Int = AppSp.getChartPeriod()
    /**
     * Order size used by requestOpenTrade, which refuses zero or less. It is set through setVolume
     * or setTradeParams and is also copied to the main chart's currentVolume.
     */
    private var volume: Double = 0.0
    private var buySide: Boolean = true
    /**
     * Mirrors PlatformStatusEvent.isReady. While it is false, trade actions show
     * ret_invalid_status instead of sending. It starts true, so actions are allowed before the
     * first status event arrives.
     */
    private var tradeConnected = true

    /**
     * Levels handed in by setTradeParams and drawn by applyTradeLines. tradeLinesApplied stops
     * them from being placed again on every data update, until setTradeParams clears it.
     */
    private var tradeEntry: Float = 0f
    private var tradeTakeProfit: Float = 0f
    private var tradeStopLoss: Float = 0f
    private var tradeLinesApplied = false

    /**
     * Filled from the config's open price, take profit and stop loss settings, or later by
     * setOrderLines. applyStrategyOrderLines turns the order lines on when any of the three is
     * above zero.
     */
    private var orderEntry: Float = 0f
    private var orderTakeProfit: Float = 0f
    private var orderStopLoss: Float = 0f

    private var strategy: WtStrategy? = null
    /**
     * These flags are copied from chartConfig in loadArguments and are not changed again in this
     * class.
     */
    private var showIndicator: Boolean = false
    private var allowShowStrategy: Boolean = true
    private var chartTradeEnabled: Boolean = false
    private var allowGraffiti: Boolean = false
    /**
     * Filled from the arguments written by newInstanceWithStrategy, or later by setStrategyLines.
     * Each defaults to 0 when missing.
     */
    private var showStrategyLines: Boolean = false
    private var strategyEntry: Float = 0f
    private var strategyTakeProfit: Float = 0f
    private var strategyStopLoss: Float = 0f
    private var strategyUp1: Float = 0f
    private var strategyUp2: Float = 0f
    private var strategyUp3: Float = 0f
    private var strategyDown1: Float = 0f
    private var strategyDown2: Float = 0f
    private var strategyDown3: Float = 0f
    private var chartConfig: ChartFragmentConfig = ChartFragmentConfig()
    private var gestureListener: GestureListener? = null

    /**
     * True from the moment loadChartData sends a request until its active LOAD answer arrives, the
     * timeout fires, the platform disconnects or the view is destroyed.
     */
    private var loading = false
    /**
     * Set in sendOpenOrder and cleared in onOpenOrderResult, so a second open request made in
     * between is ignored.
     */
    private var orderInProgress = false
    /**
     * Held while a stop-loss/take-profit change or a pending-order change is out. Drags and
     * submits made in the meantime are ignored. It is released in the result callback, or in the
     * catch block if the call throws.
     */
    private var modifyLock = false
    /**
     * Cleared by loadMoreBars before each history request. It is set again from the LOADMORE
     * answer's active flag, or by a fresh loadChartData.
     */
    private var canLoadMore = true
    /**
     * Becomes false when a LOADMORE answer reports position 0, and true again on every new load.
     */
    private var hasMoreHistory = true
    /**
     * Describe the request in flight. isSameChartRequest compares them with the current client,
     * symbol name, mode and period; loadedPeriod -1 together with nulls means no request is
     * recorded.
     */
    private var loadedLoginSession: TCClient? = null
    private var loadedSymbolName: String? = null
    private var loadedChartMode: AppDic.CHART_MODE? = null
    private var loadedPeriod: Int = -1
    /**
     * Allows one automatic retry after a timeout or an empty answer. Retries pass resetRetry =
     * false so the flag stays set, and the second failure shows the error state.
     */
    private var refreshRetried = false
    /**
     * Set when a load could not start or was dropped because the user was logged out or the
     * platform went down. onTCStatusChangeEvent forces a reload when the platform reports ready
     * again.
     */
    private var reloadPending = false

    private var mainChart: MyCombinedChart? = null
    private var subChart1: MyCombinedChart? = null
    private var subChart2: MyCombinedChart? = null
    private var subChart3: MyCombinedChart? = null
    /**
     * Timeout for a chart request. It is posted on the main chart view by refreshChartTickSchedule
     * and removed by removeRefreshCallbacks.
     */
    private val chartRefreshTask = Runnable { loadChartIfReady() }

    private var chartController: MultiChartController? = null
    private var drawPanelController: DrawPanelController? = null
    /**
     * Drives the tap-twice close confirmation through keys of the form close_<order>, using
     * tryHit, isActive, cancel and its reset callback.
     */
    private val requestQueue = KeyThrottle()

    /**
     * One-second tick that reschedules itself from periodicRefreshTick while the fragment is
     * resumed and visible.
     */
    private val periodicRefreshTask: Runnable = Runnable { periodicRefreshTick() }

    companion object {
        private const val ARG_SYMBOL_ID = "ARG_SYMBOL_ID"
        private const val ARG_CHART_CONFIG = "ARG_CHART_CONFIG"
        private const val ARG_SHOW_STRATEGY_LINES = "ARG_SHOW_STRATEGY_LINES"
        private const val ARG_STRATEGY_ENTRY = "ARG_STRATEGY_ENTRY"
        private const val ARG_STRATEGY_TAKE_PROFIT = "ARG_STRATEGY_TAKE_PROFIT"
        private const val ARG_STRATEGY_STOP_LOSS = "ARG_STRATEGY_STOP_LOSS"
        private const val ARG_STRATEGY_UP1 = "ARG_STRATEGY_UP1"
        private const val ARG_STRATEGY_UP2 = "ARG_STRATEGY_UP2"
        private const val ARG_STRATEGY_UP3 = "ARG_STRATEGY_UP3"
        private const val ARG_STRATEGY_DOWN1 = "ARG_STRATEGY_DOWN1"
        private const val ARG_STRATEGY_DOWN2 = "ARG_STRATEGY_DOWN2"
        private const val ARG_STRATEGY_DOWN3 = "ARG_STRATEGY_DOWN3"

        /**
         * Only the symbol id goes into the bundle, so loadArguments looks the symbol up again in
         * SymbolManager. The config goes in through putSerializable, so it has to be Serializable.
         */
        @JvmStatic
        fun newInstance(symbol: WtSymbol, config: ChartFragmentConfig): MpChartFragmentV2 {
            val bundle = Bundle().apply {
                putInt(ARG_SYMBOL_ID, symbol.symbolId)
                putSerializable(ARG_CHART_CONFIG, config)
            }
            return MpChartFragmentV2().apply { arguments = bundle }
        }

        /**
         * Builds the same arguments as newInstance and adds the strategy line flag and nine price
         * levels. applyStrategyLines passes these levels to the chart unchanged whenever
         * showStrategyLines is true.
         */
        @JvmStatic
        fun newInstanceWithStrategy(
            symbol: WtSymbol,
            config: ChartFragmentConfig,
            showStrategyLines: Boolean,
            entry: Float,
            takeProfit: Float,
            stopLoss: Float,
            up1: Float,
            up2: Float,
            up3: Float,
            down1: Float,
            down2: Float,
            down3: Float,
        ): MpChartFragmentV2 {
            val fragment = newInstance(symbol, config)
            // newInstance always sets arguments, so the fallback Bundle is only a guard here.
            val args = fragment.arguments ?: Bundle()
            args.putBoolean(ARG_SHOW_STRATEGY_LINES, showStrategyLines)
            args.putFloat(ARG_STRATEGY_ENTRY, entry)
            args.putFloat(ARG_STRATEGY_TAKE_PROFIT, takeProfit)
            args.putFloat(ARG_STRATEGY_STOP_LOSS, stopLoss)
            args.putFloat(ARG_STRATEGY_UP1, up1)
            args.putFloat(ARG_STRATEGY_UP2, up2)
            args.putFloat(ARG_STRATEGY_UP3, up3)
            args.putFloat(ARG_STRATEGY_DOWN1, down1)
            args.putFloat(ARG_STRATEGY_DOWN2, down2)
            args.putFloat(ARG_STRATEGY_DOWN3, down3)
            fragment.arguments = args
            return fragment
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so that symbol and chartConfig are ready before onCreateView reads
        // chartConfig.
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMpChartV2Binding.inflate(inflater, container, false)
        // The top bar is 40dp tall for the big tab bar and 34dp otherwise.
        binding!!.chartTopBar.layoutParams.height = DimenUtils.dp2px(requireContext(), if (chartConfig.isBigTabBar) 40f else 34f).toInt()
        // The action bar only moves between the chart frame and the root in portrait, and only
        // when the config asks for it. In every other case actionBarLayoutParams stays null and
        // the bar keeps its layout position.
        if (chartConfig.isUseChartTradeActionsLayoutSetting && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding!!.actionBar.let {
                actionBarLayoutParams = it.layoutParams as FrameLayout.LayoutParams
                actionBarElevation = it.elevation
                // The indicator panel gets a fixed 40dp height here; adjustActionBarLayout later
                // uses this height as the docked action bar's minimum height.
                binding!!.indicatorPanel.layoutParams.height = DimenUtils.dp2px(requireContext(), 40f).toInt()
                adjustActionBarLayout()
            }
        }
        // The charts must exist before setupDrawPanel, because DrawPanelController is built with
        // mainChart!!.
        initCharts()
        // Whenever the throttle resets, the close button text returns from the "tap again" label
        // to the normal one.
        requestQueue.setOnReset {
            refreshCloseButtonLabel()
        }
        bindClickListeners()
        setupDrawPanel(binding!!.chartFrame)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // symbol is null when there were no arguments or the id lookup failed. Then no controller,
        // listeners or data load are set up, and later calls that check chartController return
        // early.
        val s = symbol
        if (s == null) {
            binding!!.loadingIndicatorView.show()
            return
        }
        // The controller gets the main chart first and the three sub-charts in their column order.
        chartController = MultiChartController(mainChart!!, listOf(subChart1!!, subChart2!!, subChart3!!))
        // bindSymbol configures the charts before restoreChartState fills them with cached or
        // newly loaded data.
        bindSymbol(s)
        refreshTradeRecords()
        bindListeners()
        refreshIndicatorPickers()
        restoreChartState()
    }

    override fun onDestroyView() {
        // Both runnables are posted on mainChart, so they must be removed before mainChart is
        // nulled below; after that the remove calls would have no view to act on.
        removeRefreshCallbacks()
        resetLoadedRequest()
        loading = false
        reloadPending = false
        cancelPeriodicRefresh()
        requestQueue.cancel()
        super.onDestroyView()
        drawPanelController = null
        actionBarLayoutParams = null
        chartController = null
        mainChart = null
        subChart1 = null
        subChart2 = null
        subChart3 = null
        binding = null
    }

    /**
     * When hidden, the one-second tick stops. When shown again, the action bar is re-placed in
     * case the floating setting changed, and the tick restarts.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            cancelPeriodicRefresh()
        } else {
            adjustActionBarLayout()
            resumeRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        adjustActionBarLayout()
        // The symbol is subscribed on every resume and unsubscribed in onPause. onPeriodUpdated
        // then picks up any mode or period change saved while the fragment was paused.
        symbol?.let {
            SymbolSubscriptions.addSubscription(subscriberTag, it)
            ChartDataSource.getInstance().subscribeSymbol(it)
            applyChartSettings()
            if (binding != null) {
                refreshIndicatorPickers()
                onPeriodUpdated()
            }
        }
        // resumeRefresh posts the tick only when isResumed, not hidden and the view exists.
        resumeRefresh()
    }

    override fun onPause() {
        cancelPeriodicRefresh()
        // Dropping the throttle here means a half-done tap-twice close does not survive a pause.
        clearCloseConfirmation()
        super.onPause()
        // SymbolSubscriptions is cleared for this fragment's subscriberTag after the base onPause
        // has run.
        SymbolSubscriptions.removeSubscription(subscriberTag)
    }

    private fun loadArguments() {
        val args = arguments ?: return
        symbol = SymbolManager.getSymbolById(args.getInt(ARG_SYMBOL_ID))
        val fragmentConfig = args.getSerializable(ARG_CHART_CONFIG)
        // A missing or wrong-typed config falls back to a default ChartFragmentConfig, which then
        // supplies all the flags and order levels below.
        chartConfig = fragmentConfig as? ChartFragmentConfig ?: ChartFragmentConfig()
        strategy = chartConfig.strategy
        showIndicator = chartConfig.isShowIndicator
        allowShowStrategy = chartConfig.isAllowShowStrategy
        chartTradeEnabled = chartConfig.isChartTradeEnabled
        allowGraffiti = chartConfig.isAllowGraffitti
        // The config's open price, take profit and stop loss settings are turned into Float for
        // the chart's order lines.
        orderEntry = chartConfig.openPriceSetting.toFloat()
        orderTakeProfit = chartConfig.takeProfitSetting.toFloat()
        orderStopLoss = chartConfig.stoplossSetting.toFloat()
        showStrategyLines = args.getBoolean(ARG_SHOW_STRATEGY_LINES, false)
        strategyEntry = args.getFloat(ARG_STRATEGY_ENTRY, 0f)
        strategyTakeProfit = args.getFloat(ARG_STRATEGY_TAKE_PROFIT, 0f)
        strategyStopLoss = args.getFloat(ARG_STRATEGY_STOP_LOSS, 0f)
        strategyUp1 = args.getFloat(ARG_STRATEGY_UP1, 0f)
        strategyUp2 = args.getFloat(ARG_STRATEGY_UP2, 0f)
        strategyUp3 = args.getFloat(ARG_STRATEGY_UP3, 0f)
        strategyDown1 = args.getFloat(ARG_STRATEGY_DOWN1, 0f)
        strategyDown2 = args.getFloat(ARG_STRATEGY_DOWN2, 0f)
        strategyDown3 = args.getFloat(ARG_STRATEGY_DOWN3, 0f)
    }

    /**
     * With weights 3, 1, 1 and 1, the main chart gets 3/6, which is half the column height, when
     * all four charts are visible. Charts that are GONE take no space, so a lone main chart fills
     * the column.
     */
    private fun initCharts() {
        mainChart = createChart()
        subChart1 = createChart()
        subChart2 = createChart()
        subChart3 = createChart()
        binding!!.chartColumn.addView(mainChart, buildWeightedParams(3f))
        binding!!.chartColumn.addView(subChart1, buildWeightedParams(1f))
        binding!!.chartColumn.addView(subChart2, buildWeightedParams(1f))
        binding!!.chartColumn.addView(subChart3, buildWeightedParams(1f))
    }

    /**
     * Each chart starts GONE; bindSymbol makes the main chart visible.
     */
    private fun createChart(): MyCombinedChart =
        MyCombinedChart(requireContext()).apply { visibility = View.GONE }

    /**
     * A height of 0 with a weight lets LinearLayout share the column height by weight alone.
     */
    private fun buildWeightedParams(weight: Float): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight)

    /**
     * Only the main chart is made visible here. Chart configuration, strategy, order lines,
     * overlay settings and indicator visibility are then applied in that order.
     */
    private fun bindSymbol(symbol: WtSymbol) {
        mainChart!!.apply {
            visibility = View.VISIBLE
        }
        // The period selector uses the nav background for the big tab bar and the content
        // background otherwise.
        binding!!.periodSelector.setLargeMode(chartConfig.isBigTabBar)
        binding!!.periodSelector.setBackgroundColor(
            ThemeUtils.getColorByResource(
                if (chartConfig.isBigTabBar) R.color.global_nav_bg else R.color.global_content
            )
        )
        // configureCharts runs before currentStrategy is set on the main chart and before any
        // lines are applied.
        chartController!!.configureCharts(symbol, chartTradeEnabled, allowShowStrategy)
        mainChart!!.currentStrategy = strategy
        applyStrategyOrderLines()
        applyStrategyLines()
        applyChartSettings()
        updateIndicatorVisibility()
    }

    /**
     * Must run after chartController exists. One callbacks object is shared by all four charts, so
     * highlight, drag and load-more from any chart reach the same handlers.
     */
    private fun bindListeners() {
        binding!!.periodSelector.setOnPeriodSelectedListener { chartMode, period ->
            onPeriodSelected(chartMode, period)
        }
        binding!!.indicatorPanel.setOnIndicatorActionListener { kind, indicatorCode ->
            onIndicatorAction(kind, indicatorCode)
        }
        binding!!.indicatorPanel.setOnIndicatorSettingsClickListener {
            openIndicatorSettings(it)
        }

        val callbacks = createChartHostCallbacks()
        listOf(mainChart!!, subChart1!!, subChart2!!, subChart3!!).forEach {
            it.hostCallbacks = callbacks
        }
    }

    /**
     * Bridges chart touch events to this fragment. Selecting a line shows the action bar with
     * buttons that fit the selection, and clearing the selection hides it.
     */
    private fun createChartHostCallbacks(): ChartHostCallbacks = object : ChartHostCallbacks {
        override fun onGesture() {
            gestureListener?.onAction()
        }

        override fun onTouchStateChanged(touching: Boolean) {
            // The freeze-scroll event is posted only while the loading indicator view is
            // INVISIBLE; in any other visibility state nothing is posted.
            if (binding!!.loadingIndicatorView.visibility == View.INVISIBLE) {
                EventBus.getDefault().post(ChartFreezeScrollEvent(touching))
            }
        }

        override fun onTradeLineDragged(
            record: WtTradeRecord,
            draggedLine: Int,
            didMoveEnough: Boolean,
            wasEnabled: Boolean,
            isEnabled: Boolean,
            previousPrice: Double,
            newPrice: Double
        ) {
            handleLineDrag(record, draggedLine, didMoveEnough, wasEnabled, isEnabled, previousPrice, newPrice)
        }

        // Pending order: delete button. New order: buy/sell change button. Position: close button.
        // Check and close are always shown by updateActionButtons.
        override fun onPendingOrderSelected() = updateActionButtons(false, true, false)
        override fun onNewOrderSelected() = updateActionButtons(false, false, true)
        override fun onPositionSelected() = updateActionButtons(true, false, false)
        override fun onLoadMoreRequested() = loadMoreBars(true)
        // A null record clears the selection. A cmd of 0 or 1 goes to the close flow, a cmd of 2
        // to 5 to the cancel confirmation, and any other cmd is ignored.
        override fun onTradeLabelClicked(record: WtTradeRecord?) {
            if (record == null) {
                clearSelection()
                return
            }
            when {
                isMarketCmd(record.cmd) -> handleCloseClick(record, mainChart, false)
                isPendingCmd(record.cmd) -> confirmRefundPending(record)
            }
        }
        override fun onHighlightCleared() {
            // When the highlight ends, the period selector and icons come back in place of the
            // info view.
            binding!!.periodSelector.visibility = View.VISIBLE
            setDrawIconsVisible(true)
            binding!!.chartInfoView.visibility = View.GONE
        }
        override fun onValueHighlighted(xIndex: Int) {
            // Without bar data nothing is swapped, so the period selector stays visible.
            val chartData = mainChart!!.wtBarData ?: return
            binding!!.periodSelector.visibility = View.GONE
            setDrawIconsVisible(false)
            binding!!.chartInfoView.visibility = View.VISIBLE
            // The info view shows the date of the highlighted bar, using the current period and
            // the bar index.
            binding!!.chartInfoView.setDate(period, chartData, xIndex)
        }
        override fun onSelectionCleared() = hideActionBar()
    }

    /**
     * Only redraws the pending marker for the current buySide; setBuySide alone does not update
     * the chart.
     */
    fun updateBuySellMarker() {
        if (mainChart == null) return
        mainChart!!.setNewPendingIsBuy(buySide)
    }

    /**
     * The panel gets the visible and enabled codes for both windows. The data source then receives
     * the enabled codes, so the panel and the computed indicators stay in step.
     */
    private fun refreshIndicatorPickers() {
        binding!!.indicatorPanel.setIndicators(
            IndicatorSelectionStore.getVisibleCodes(AppDic.INDICATOR_WINDOW.PRIMARY),
            IndicatorSelectionStore.getVisibleCodes(AppDic.INDICATOR_WINDOW.SECONDARY),
            IndicatorSelectionStore.getEnabledCodes(AppDic.INDICATOR_WINDOW.PRIMARY),
            IndicatorSelectionStore.getEnabledCodes(AppDic.INDICATOR_WINDOW.SECONDARY)
        )
        applyIndicatorSelection(AppDic.INDICATOR_WINDOW.PRIMARY)
        applyIndicatorSelection(AppDic.INDICATOR_WINDOW.SECONDARY)
    }

    private fun applyIndicatorSelection(window: AppDic.INDICATOR_WINDOW) {
        when (window) {
            AppDic.INDICATOR_WINDOW.PRIMARY -> ChartDataSource.getInstance().setIndicators(
                IndicatorSelectionStore.getEnabledCodes(AppDic.INDICATOR_WINDOW.PRIMARY)
            )
            AppDic.INDICATOR_WINDOW.SECONDARY -> ChartDataSource.getInstance().setSecondaryIndicators(
                IndicatorSelectionStore.getEnabledCodes(AppDic.INDICATOR_WINDOW.SECONDARY)
            )
        }
    }

    private fun onIndicatorAction(kind: AppDic.INDICATOR_WINDOW, extColumn: String) {
        toggleIndicator(kind, extColumn)
    }

    /**
     * Any enable or disable posts a ChartSettingEvent, which also reaches
     * onChartSettingChangedEvent in this fragment. A limit block shows a toast, a tier block asks
     * the activity to show the pay dialog, and UNKNOWN does nothing.
     */
    private fun toggleIndicator(window: AppDic.INDICATOR_WINDOW, code: String) {
        when (IndicatorSelectionStore.toggleIndicator(window, code)) {
            IndicatorToggleResult.ENABLED, IndicatorToggleResult.DISABLED ->
                EventBus.getDefault().post(ChartSettingEvent(true, false))
            IndicatorToggleResult.BLOCKED_BY_LIMIT ->
                showToast(getString(R.string.page_setting_secondary_indicator_outofsize))
            IndicatorToggleResult.BLOCKED_BY_TIER ->
                (activity as? MyBaseActivity)?.showServicePayDialog(IndicatorTier.serviceTypeOf(code), ApiDic.SERVICE_SHOULD_PAY.INDICATOR.value)
            IndicatorToggleResult.UNKNOWN -> Unit
        }
    }

    /**
     * Opens the indicator settings screen; the anchor view is not used.
     */
    private fun openIndicatorSettings(anchor: View) {
        startActivity(Intent(requireContext(), ChartIndicatorSettingsActivity::class.java))
    }

    private fun onPeriodSelected(mode: AppDic.CHART_MODE, period: Int) {
        // A reload is forced when the error container is showing, or when nothing is loading and
        // the main chart has no bars. For example, picking the same mode and period while the
        // error is shown still reloads.
        val needRefresh = binding!!.chartStatusContainer.visibility == View.VISIBLE ||
            (!loading && (mainChart!!.wtBarData?.count ?: 0) == 0)
        if (mode == chartMode && period == this.period && !needRefresh) return
        loadChartData(mode, period, needRefresh)
        refreshIndicatorPickers()
        updateIndicatorVisibility()
        // This fragment also receives this event. onPeriodUpdated then returns at once, because
        // loadChartData has already written the same mode and period to AppSp.
        EventBus.getDefault().post(KLinePeriodUpdateEvent())
    }

    /**
     * Applies a mode or period saved in AppSp by someone else. If the cached chart matches, it is
     * redrawn; otherwise a new load starts.
     */
    private fun onPeriodUpdated() {
        if (binding == null || chartController == null) return
        val newChartMode = AppSp.getChartMode()
        val newPeriod = AppSp.getChartPeriod()
        if (newChartMode == chartMode && newPeriod == period) return

        chartMode = newChartMode
        period = newPeriod
        binding!!.periodSelector.setSelected(chartMode, period)
        updateIndicatorVisibility()
        // While a load is in flight, a new request for the changed period is started instead.
        if (!loading && tryRestoreCachedChart()) {
            refreshIndicatorPickers()
            return
        }

        loadChartData(chartMode, period)
        refreshIndicatorPickers()
    }

    /**
     * Called once from onViewCreated. If the data source's cache does not match this symbol, mode
     * and period, the cache is invalidated before a fresh load.
     */
    private fun restoreChartState() {
        chartMode = AppSp.getChartMode()
        period = AppSp.getChartPeriod()
        binding!!.periodSelector.setSelected(chartMode, period)
        if (!tryRestoreCachedChart()) {
            ChartDataSource.getInstance().invalidate()
            loadChartData(chartMode, period)
        }
    }

    /**
     * Mode and period are saved even when the load is skipped below, so AppSp always holds the
     * last choice. force bypasses the duplicate check; resetRetry = false is used only by the
     * automatic retries.
     */
    private fun loadChartData(mode: AppDic.CHART_MODE, period: Int, force: Boolean = false, resetRetry: Boolean = true) {
        if (binding == null || chartController == null || mainChart == null) return
        val currentSymbol = symbol ?: return
        chartMode = mode
        this.period = period
        AppSp.setChartMode(chartMode)
        AppSp.setChartPeriod(this.period)

        // While logged out, any request in flight is forgotten and reloadPending is set. The
        // loading indicator is shown only if the chart has no bars, so stale data stays readable.
        if (!TCLoginHelper.isLoggedIn()) {
            removeRefreshCallbacks()
            resetLoadedRequest()
            loading = false
            reloadPending = true
            binding!!.chartStatusContainer.visibility = View.GONE
            if ((mainChart!!.wtBarData?.count ?: 0) == 0) binding!!.loadingIndicatorView.show()
            return
        }

        // A repeat of the request already in flight is dropped unless forced. For example, two
        // onResume calls during one load send only one request.
        if (!force && loading && isSameChartRequest(currentSymbol, mode, period)) return
        loading = true
        reloadPending = false
        hasMoreHistory = true
        canLoadMore = true
        if (resetRetry) refreshRetried = false
        // The client is stored by reference, so a login that creates a new client makes the next
        // isSameChartRequest false.
        loadedLoginSession = TCLoginHelper.getClient()
        loadedSymbolName = currentSymbol.symbol
        loadedChartMode = mode
        loadedPeriod = period
        binding!!.chartStatusContainer.visibility = View.GONE
        binding!!.loadingIndicatorView.show()
        // Gestures are turned off and all charts cleared until handleChartDataChange or
        // showErrorState turns gestures back on.
        chartController!!.setGesturesEnabled(false)
        chartController!!.clearAll()
        // Every started load re-arms the 20-second timeout.
        refreshChartTickSchedule()
        // Daily mode loads by period; other modes ask for the latest 500 bars.
        if (mode == AppDic.CHART_MODE.DAILY) {
            ChartDataSource.getInstance().loadDaily(currentSymbol, period)
        } else {
            ChartDataSource.getInstance().loadLatest(currentSymbol, period, 500)
        }
    }

    /**
     * True only when the client is the same object and the symbol name, mode and period all equal
     * the recorded request.
     */
    private fun isSameChartRequest(symbol: WtSymbol, mode: AppDic.CHART_MODE, period: Int): Boolean {
        return loadedLoginSession === TCLoginHelper.getClient() &&
            loadedSymbolName == symbol.symbol &&
            loadedChartMode == mode &&
            loadedPeriod == period
    }

    private fun resetLoadedRequest() {
        loadedLoginSession = null
        loadedSymbolName = null
        loadedChartMode = null
        loadedPeriod = -1
    }

    /**
     * Returns true when the screen is handled without a new request. While a load is in flight it
     * only shows the spinner. Otherwise the cached data must match this symbol id, period and
     * mode, and is then drawn with a reset scale.
     */
    private fun tryRestoreCachedChart(): Boolean {
        if (loading) {
            binding!!.chartStatusContainer.visibility = View.GONE
            binding!!.loadingIndicatorView.show()
            return true
        }
        val dataSource = ChartDataSource.getInstance()
        val cached = dataSource.chartData
        val currentSymbol = symbol ?: return false
        if (!dataSource.hasData() || cached == null || cached.symbol.symbolId != currentSymbol.symbolId ||
            period != cached.period || chartMode != cached.chartMode
        ) {
            return false
        }
        binding!!.chartStatusContainer.visibility = View.GONE
        // resetScale = true and preserveMoreData = false, the same flags used for a first LOAD
        // answer.
        applyChartData(
            cached,
            dataSource.indicators,
            dataSource.secondaryIndicators,
            resetScale = true,
            preserveMoreData = false
        )
        return true
    }

    // Runs when a chart request has not been answered in time.
    private fun loadChartIfReady() {
        // Does nothing if the answer came in first, because handleChartDataChange clears loading
        // and removes this task. The first timeout while logged in forces one retry; the second
        // timeout, or a timeout while logged out, shows the error state.
        if (binding == null || chartController == null || mainChart == null || !loading) return
        resetLoadedRequest()
        loading = false
        if (!refreshRetried && TCLoginHelper.isLoggedIn()) {
            refreshRetried = true
            loadChartData(chartMode, period, true, false)
        } else {
            showErrorState(R.string.pull_to_refresh_error)
        }
    }

    /**
     * Besides showing the message, it turns gestures back on and posts an unfreeze, undoing what
     * loadChartData did at the start.
     */
    private fun showErrorState(messageRes: Int) {
        val b = binding ?: return
        b.loadingIndicatorView.hide()
        b.chartStatusText.setText(messageRes)
        b.chartStatusContainer.visibility = View.VISIBLE
        chartController!!.setGesturesEnabled(true)
        EventBus.getDefault().post(ChartFreezeScrollEvent(false))
    }

    /**
     * The existing task is removed before posting, so only one timeout is pending per chart at any
     * time.
     */
    private fun refreshChartTickSchedule() {
        val chart = mainChart ?: return
        chart.removeCallbacks(chartRefreshTask)
        chart.postDelayed(chartRefreshTask, 20 * DateUtils.SECOND_IN_MILLIS)
    }

    private fun removeRefreshCallbacks() {
        mainChart?.removeCallbacks(chartRefreshTask)
    }

    private fun bindClickListeners() {
        setDrawIconsVisible(true)
        binding!!.drawButton.setOnClickListener {
            // The red dot is hidden only when toggleDrawPanel returns true; with no draw panel
            // controller nothing happens.
            if (drawPanelController?.toggleDrawPanel(chartTradeEnabled) == true) {
                binding!!.drawRedDot.visibility = View.GONE
            }
        }
        binding!!.settingButton.setOnClickListener {
            startActivity(Intent(requireContext(), ChartSettingActivity2::class.java))
        }
        // Uses the record of the currently selected component; with nothing selected, or a
        // selection without a record, the tap does nothing.
        binding!!.actionTradeClose.setOnClickListener { view ->
            mainChart!!.getSelectedComponent()?.tradeRecord?.let { record ->
                handleCloseClick(record, view, fromActionBar = true)
            }
        }
        // With a record, the tap asks to cancel it; without one, for example a new-order
        // selection, it just clears the selection.
        binding!!.actionDelete.setOnClickListener {
            val record = mainChart!!.getSelectedComponent()?.tradeRecord
            if (record != null) {
                confirmRefundPending(record)
            } else {
                clearSelection()
            }
        }
        binding!!.actionCheck.setOnClickListener { submitLineEdits() }
        // Flips the side of the new order and redraws its marker.
        binding!!.actionChange.setOnClickListener {
            setBuySide(!buySide)
            updateBuySellMarker()
        }
        binding!!.actionClose.setOnClickListener { clearSelection() }
        // Retry always forces a reload, even when the same request is recorded.
        binding!!.chartRetryButton.setOnClickListener { loadChartData(chartMode, period, true) }
    }

    /**
     * The panel is hidden in daily mode, when showIndicator is off, or while the action bar is
     * docked in the root and visible.
     */
    private fun updateIndicatorVisibility() {
        val hasIndicators = showIndicator && chartMode != AppDic.CHART_MODE.DAILY
        val hideBecauseActionBar = binding!!.actionBar.parent == binding!!.root && binding!!.actionBar.visibility == View.VISIBLE
        binding!!.indicatorPanel.visibility = if (!hasIndicators || hideBecauseActionBar) View.GONE else View.VISIBLE
        binding!!.indicatorPanel.setIndicatorVisible(hasIndicators, hasIndicators)
    }

    private fun setDrawIconsVisible(visible: Boolean) {
        // The draw icon needs the visible flag, allowGraffiti and the config's draw icon flag. The
        // settings icon depends only on the visible flag and the config's settings icon flag.
        val showDraw = visible && allowGraffiti && chartConfig.isShowDrawIcon
        binding!!.drawButtonContainer.visibility = if (showDraw) View.VISIBLE else View.GONE
        // The red dot stays until AppSp records that the draw panel has been opened once.
        binding!!.drawRedDot.visibility = if (showDraw && !AppSp.isChartDrawSelected()) View.VISIBLE else View.GONE
        binding!!.settingButton.visibility = if (!visible || !chartConfig.isShowSettingIcon) View.GONE else View.VISIBLE
    }

    /**
     * When graffiti is not allowed, no panel is added and drawPanelController stays null, so the
     * draw button and the draw-panel event do nothing.
     */
    private fun setupDrawPanel(frame: FrameLayout) {
        if (!chartConfig.isAllowGraffitti) return
        val panel = MyCombinedChartDrawPanel(requireContext()).apply {
            visibility = View.GONE
        }
        // The panel sits at the bottom of the chart frame, full width and wrapping its content
        // height.
        frame.addView(
            panel,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        )
        drawPanelController = DrawPanelController(mainChart!!, panel)
    }

    /**
     * Always passes true to the chart, so turning the lines off only happens through
     * setStrategyLines.
     */
    private fun applyStrategyLines() {
        if (mainChart == null || !showStrategyLines) return
        mainChart!!.setStrategyOrderLines(true, strategyEntry, strategyTakeProfit, strategyStopLoss)
        mainChart!!.setStrategyLines(
            true,
            strategyEntry,
            strategyUp1,
            strategyUp2,
            strategyUp3,
            strategyDown1,
            strategyDown2,
            strategyDown3,
        )
        mainChart!!.invalidate()
    }

    private fun applyChartData(
        barData: WtBarData,
        primaryIndicators: List<*>,
        secondaryIndicators: List<*>,
        resetScale: Boolean,
        preserveMoreData: Boolean
    ) {
        // The session offset is updated before the data is applied, so the new bars are drawn with
        // the current offset.
        updateMarketSessionOffset()
        // Elements that are not Indicator are dropped from both lists. Indicators are shown only
        // when showIndicator is on and the mode is not daily, and the kline style flag is true
        // only for style 0.
        chartController!!.updateData(
            barData,
            primaryIndicators.filterIsInstance<Indicator>(),
            secondaryIndicators.filterIsInstance<Indicator>(),
            showIndicator && chartMode != AppDic.CHART_MODE.DAILY,
            resetScale,
            preserveMoreData,
            AppSp.getChartKlineStyle() == 0,
        )
        // Trade lines need bar data, so a setTradeParams call made before any data is drawn here
        // once the data arrives.
        applyTradeLines()
    }

    private fun applyChartEvent(event: IndicatorEvent, resetScale: Boolean, preserveMoreData: Boolean) {
        applyChartData(
            event.info,
            event.source.indicators,
            event.source.secondaryIndicators,
            resetScale,
            preserveMoreData,
        )
    }

    /**
     * Pushes five overlay switches from AppSp into the controller, then redraws the main chart. It
     * returns early before the controller exists.
     */
    private fun applyChartSettings() {
        if (chartController == null) return
        chartController!!.setOverlayFlags(
            AppSp.isTpSlSwitch(),
            AppSp.isAskPrice(),
            AppSp.isPositionOrdersPosition(),
            AppSp.isPositionOrdersPending(),
            AppSp.isHighestMark(),
        )
        mainChart!!.invalidate()
    }

    /**
     * Shows the bar with only the buttons that fit the selection, then refreshes the close label
     * and hides the indicator panel if the bar is docked.
     */
    private fun updateActionButtons(showTradeClose: Boolean, showDelete: Boolean, showChange: Boolean) {
        val b = binding ?: return
        b.actionBar.visibility = View.VISIBLE
        b.actionTradeClose.visibility = if (showTradeClose) View.VISIBLE else View.GONE
        b.actionDelete.visibility = if (showDelete) View.VISIBLE else View.GONE
        b.actionChange.visibility = if (showChange) View.VISIBLE else View.GONE
        b.actionCheck.visibility = View.VISIBLE
        b.actionClose.visibility = View.VISIBLE

        refreshCloseButtonLabel()
        updateIndicatorVisibility()
    }

    /**
     * Shows the "tap again" text while the throttle key close_<order> of the selected record is
     * active, and the normal close text otherwise.
     */
    private fun refreshCloseButtonLabel() {
        val b = binding ?: return
        val record = mainChart?.getSelectedComponent()?.tradeRecord
        val token = record?.order
        val pending = token != null && requestQueue.isActive("close_$token")
        b.actionTradeCloseText.setText(
            if (pending) R.string.trade_tap_again_confirm else R.string.trade_close_short,
        )
    }

    private fun clearCloseConfirmation() {
        requestQueue.cancel()
        refreshCloseButtonLabel()
    }

    /**
     * Moves the action bar under chartFrame when floating and under root when docked. It returns
     * early when the bar is already under the target parent, so the calls from onResume and
     * onHiddenChanged only do work after the setting changes.
     */
    private fun adjustActionBarLayout() {
        val b = binding ?: return
        val params = actionBarLayoutParams ?: return
        val actionBar = b.actionBar
        val shouldFloat = AppSp.isChartTradeActionsFloating()
        val targetParent = if (shouldFloat) b.chartFrame else b.root
        if (actionBar.parent == targetParent) return

        // Floating uses 24dp icons and a 4dp text margin; docked uses 16dp and 2dp.
        val iconSize = DimenUtils.dp2px(actionBar.context, if (shouldFloat) 24f else 16f).toInt()
        val textTopMargin = DimenUtils.dp2px(actionBar.context, if (shouldFloat) 4f else 2f).toInt()

        // Only direct LinearLayout children of the action bar are resized, and within them only
        // ImageView and TextView children.
        actionBar.children.filterIsInstance<LinearLayout>().forEach { group ->
            group.children.forEach { child ->
                when (child) {
                    is ImageView -> {
                        val iconParams = child.layoutParams as LinearLayout.LayoutParams
                        iconParams.width = iconSize
                        iconParams.height = iconSize
                        child.layoutParams = iconParams
                    }
                    is TextView -> {
                        val textParams = child.layoutParams as LinearLayout.LayoutParams
                        textParams.topMargin = textTopMargin
                        child.layoutParams = textParams
                    }
                }
            }
        }

        (actionBar.parent as ViewGroup).removeView(actionBar)
        // Docked: flat, with the content background, at least as tall as the indicator panel, and
        // full width.
        if (!shouldFloat) {
            actionBar.elevation = 0f
            actionBar.setBackgroundResource(R.color.global_content)
            actionBar.minimumHeight = b.indicatorPanel.layoutParams.height
            targetParent.addView(actionBar, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
        } else {
            // Floating: the saved elevation and the original FrameLayout params from onCreateView
            // come back.
            actionBar.elevation = actionBarElevation
            actionBar.setBackgroundResource(R.drawable.bg_action_button_rounded)
            actionBar.minimumHeight = 0
            targetParent.addView(actionBar, params)
        }
        // Called after the move because the indicator panel's visibility depends on where the bar
        // now sits.
        updateIndicatorVisibility()
    }

    /**
     * Any earlier tick is removed first, so resuming twice does not start two one-second loops.
     */
    private fun resumeRefresh() {
        val chart = mainChart ?: return
        chart.removeCallbacks(periodicRefreshTask)
        if (isResumed && !isHidden && view != null) {
            updateMarketSessionOffset()
            chart.postDelayed(periodicRefreshTask, DateUtils.SECOND_IN_MILLIS)
        }
    }

    private fun cancelPeriodicRefresh() {
        mainChart?.removeCallbacks(periodicRefreshTask)
    }

    /**
     * Stops without rescheduling once the chart is gone or the fragment is paused or hidden. In
     * daily mode it only updates the session offset.
     */
    private fun periodicRefreshTick() {
        val chart = mainChart ?: return
        if (!isResumed || isHidden) return
        if (chartMode != AppDic.CHART_MODE.DAILY) {
            chartController?.refreshIfSignatureChanged()
            chart.invalidate()
        }
        updateMarketSessionOffset()
        chart.postDelayed(periodicRefreshTask, DateUtils.SECOND_IN_MILLIS)
    }

    /**
     * A time zone outside -18..18, or a logged-out state, gives null. The chart is redrawn only
     * when the value changes; for example 3 stays 3 with no redraw, and 20 becomes null.
     */
    private fun updateMarketSessionOffset() {
        val chart = mainChart ?: return
        val offset = if (TCLoginHelper.isLoggedIn()) {
            TCLoginHelper.getTimeZone().takeIf { it in -18..18 }
        } else {
            null
        }
        if (chart.marketSessionOffsetHours == offset) return
        chart.marketSessionOffsetHours = offset
        chart.invalidate()
    }

    /**
     * Open trades and pending orders of this symbol are matched by name, ignoring case, open
     * trades first. While logged out the chart's current list is left unchanged.
     */
    private fun refreshTradeRecords() {
        val currentSymbol = symbol ?: return
        if (!TCLoginHelper.isLoggedIn() || mainChart == null) return
        val records = ArrayList<WtTradeRecord>()
        for (record in TCLoginHelper.getOpenTrades().filterIsInstance<WtTradeRecord>()) {
            if (record.symbol.equals(currentSymbol.symbol, true)) {
                records.add(record)
            }
        }
        for (record in TCLoginHelper.getPendingOrders().filterIsInstance<WtTradeRecord>()) {
            if (record.symbol.equals(currentSymbol.symbol, true)) {
                records.add(record)
            }
        }
        mainChart!!.tradeRecordList = records
        mainChart!!.invalidate()
    }

    /**
     * Reads the selected component's first three points. Fewer than three points does nothing.
     * With no record, a new limit order is requested at the entry price.
     */
    private fun submitLineEdits() {
        val component = mainChart!!.getSelectedComponent() ?: return
        if (component.points.size < 3) return

        // The points hold the entry, take profit and stop loss prices.
        val entry = component.points[0]
        val first = component.points[1]
        val second = component.points[2]
        // A take profit or stop loss at the same price as the entry is sent as 0. For example,
        // entry 1.1 with take profit 1.1 sends a take profit of 0. The points keep their prices.
        val takeProfit = if (first.y == entry.y) 0f else first.y
        val stopLoss = if (second.y == entry.y) 0f else second.y
        val record = component.tradeRecord
        if (record == null) {
            requestOpenTrade(isLimitOrder = true, openPrice = entry.y, takeProfit = takeProfit, stopLoss = stopLoss)
            return
        }
        when {
            isMarketCmd(record.cmd) -> confirmModifyPosition(record, stopLoss = stopLoss, takeProfit = takeProfit)
            isPendingCmd(record.cmd) -> confirmModifyPending(record, entry.y, stopLoss = stopLoss, takeProfit = takeProfit)
        }
    }

    /**
     * Asks first and uses rollbackOnFailure = false, unlike the drag path.
     */
    private fun confirmModifyPosition(record: WtTradeRecord, stopLoss: Float, takeProfit: Float) {
        if (!tradeConnected) {
            showToast(getString(R.string.ret_invalid_status))
            return
        }
        showConfirmDialog(getString(R.string.tp_sl_tip_is_modify_pendding)) {
            modifyPositionSlTp(record, stopLoss, takeProfit, rollbackOnFailure = false)
        }
    }

    /**
     * Same as confirmModifyPosition, but the new entry price is also sent.
     */
    private fun confirmModifyPending(record: WtTradeRecord, openPrice: Float, stopLoss: Float, takeProfit: Float) {
        if (!tradeConnected) {
            showToast(getString(R.string.ret_invalid_status))
            return
        }
        showConfirmDialog(getString(R.string.tp_sl_tip_is_modify_pendding)) {
            modifyPendingOrder(record, openPrice, stopLoss, takeProfit, rollbackOnFailure = false)
        }
    }

    /**
     * TradeRules.shouldApplyStop decides whether a drag is sent at once; if it is not, the line is
     * left where the chart put it. When disconnected, invalidateAll redraws the chart and a toast
     * is shown.
     */
    private fun handleLineDrag(
        record: WtTradeRecord,
        draggedLine: Int,
        didMoveEnough: Boolean,
        wasEnabled: Boolean,
        isEnabled: Boolean,
        previousPrice: Double,
        newPrice: Double
    ) {
        if (modifyLock) return
        val directlyApply = TradeRules.shouldApplyStop(
            AppSp.isDragTpslDirectApply(),
            false,
            draggedLine,
            didMoveEnough,
            previousPrice,
            newPrice,
            wasEnabled,
            isEnabled,
        )
        if (!directlyApply) return
        if (!tradeConnected) {
            mainChart?.invalidateAll()
            showToast(getString(R.string.ret_invalid_status))
            return
        }

        // Line 2 is the stop loss, line 1 the take profit.
        val stopLoss = if (draggedLine == 2) newPrice.toFloat() else record.sl.toFloat()
        val takeProfit = if (draggedLine == 1) newPrice.toFloat() else record.tp.toFloat()
        when {
            isMarketCmd(record.cmd) -> modifyPositionSlTp(record, stopLoss, takeProfit, rollbackOnFailure = true)
            isPendingCmd(record.cmd) -> modifyPendingOrder(
                record,
                openPrice = record.openPrice.toFloat(),
                stopLoss = stopLoss,
                takeProfit = takeProfit,
                rollbackOnFailure = true,
            )
        }
    }

    /**
     * The type is 0 for a buy record and 1 otherwise. The lock and the chart's
     * isTradeLineModifying flag are set before the call and cleared in the callback, or in the
     * catch block when the call throws before a callback.
     */
    private fun modifyPositionSlTp(record: WtTradeRecord, stopLoss: Float, takeProfit: Float, rollbackOnFailure: Boolean) {
        if (modifyLock) return
        val type = if (record.isBuy) 0 else 1
        modifyLock = true
        mainChart?.isTradeLineModifying = true
        try {
            showLoading()
            TCLoginHelper.modifyPositionStops(
                record.order,
                record.symbol,
                type,
                stopLoss.toDouble(),
                takeProfit.toDouble(),
            ) { _, success, _, errorMsg, _ ->
                modifyLock = false
                mainChart?.isTradeLineModifying = false
                hideLoading()
                // On success the selection is cleared and the records reloaded. On failure,
                // drag-started edits are redrawn through invalidateAll.
                if (success) {
                    clearSelection()
                    refreshTradeRecords()
                    showToast(getString(R.string.pending_modify_trade_success))
                } else {
                    if (rollbackOnFailure) mainChart?.invalidateAll()
                    showErrorMessage(errorMsg)
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            modifyLock = false
            mainChart?.isTradeLineModifying = false
            if (rollbackOnFailure) mainChart?.invalidateAll()
            showError(ErrorMessages.getErrorMessage(error))
            hideLoading()
            return
        }
    }

    /**
     * Sends the record's cmd and volume unchanged, with the given open price and levels, and 0 as
     * the last argument. Locking and failure handling are the same as in modifyPositionSlTp.
     */
    private fun modifyPendingOrder(record: WtTradeRecord, openPrice: Float, stopLoss: Float, takeProfit: Float, rollbackOnFailure: Boolean) {
        if (modifyLock) return
        modifyLock = true
        mainChart?.isTradeLineModifying = true
        try {
            showLoading()
            TCLoginHelper.modifyOrder(
                record.order,
                record.symbol,
                record.cmd,
                openPrice.toDouble(),
                record.volume,
                stopLoss.toDouble(),
                takeProfit.toDouble(),
                0,
            ) { _, success, _, errorMsg, _ ->
                modifyLock = false
                mainChart?.isTradeLineModifying = false
                hideLoading()
                if (success) {
                    clearSelection()
                    refreshTradeRecords()
                    showToast(getString(R.string.pending_modify_trade_success))
                } else {
                    if (rollbackOnFailure) mainChart?.invalidateAll()
                    showErrorMessage(errorMsg)
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            modifyLock = false
            mainChart?.isTradeLineModifying = false
            if (rollbackOnFailure) mainChart?.invalidateAll()
            showError(ErrorMessages.getErrorMessage(error))
            hideLoading()
            return
        }
    }

    /**
     * Refused while disconnected. Modes 2 and other values clear any armed tap-twice key first, so
     * switching modes does not leave a stale confirmation.
     */
    private fun handleCloseClick(record: WtTradeRecord, triggerView: View?, fromActionBar: Boolean) {
        if (!tradeConnected) {
            showToast(getString(R.string.ret_invalid_status))
            return
        }
        // 1: tap twice to close, 2: close at once, otherwise ask first.
        when (AppSp.getCloseConfirmMode()) {
            1 -> {
                val key = "close_${record.order}"
                // The first tap arms the key, plays haptic feedback on the trigger view and
                // updates the label; a second tap that tryHit accepts closes the trade.
                if (requestQueue.tryHit(key)) {
                    refreshCloseButtonLabel()
                    closeTradeRecord(record)
                } else {
                    triggerView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    refreshCloseButtonLabel()
                    // The toast is skipped when the tap came from the visible action-bar close
                    // button, because that button's label already shows the "tap again" text.
                    val hideToast = fromActionBar &&
                        binding?.actionBar?.visibility == View.VISIBLE &&
                        binding?.actionTradeClose?.visibility == View.VISIBLE
                    if (!hideToast) showToast(getString(R.string.trade_tap_again_confirm))
                }
                return
            }
            2 -> {
                clearCloseConfirmation()
                closeTradeRecord(record)
                return
            }
            else -> {
                clearCloseConfirmation()
                // The volume is divided by 100 and rounded to 2 places; for example a record
                // volume of 150 shows as 1.5.
                val message = String.format(
                    getString(R.string.trade_close_symbol_msg),
                    NumberFormatUtils.round(record.volume / 100.0, 2).toString(),
                    record.symbol_zh,
                )
                showConfirmDialog(message) { closeTradeRecord(record) }
            }
        }
    }

    /**
     * Returns before showing loading when the activity is not a MyBaseActivity. A cmd of 0 closes
     * at the bid and any other cmd at the ask, with the volume divided by 100, for example 150
     * becomes 1.5.
     */
    private fun closeTradeRecord(record: WtTradeRecord) {
        val baseActivity = activity as? MyBaseActivity ?: return
        showLoading()
        val quote = record.wtSymbol.wtSymbolMarket.currentQuote
        val price = if (record.cmd == 0) quote.bid else quote.ask
        TradeExecutor.instance.sendInstantOrder(
            baseActivity,
            record.wtSymbol,
            record.order,
            price,
            record.volume / 100.0,
            AppSp.getDefaultDeviation(),
            TradeCallback { _, success, errorCode, errorMsg, records ->
                onCloseTradeResult(record, success, errorCode, errorMsg, records)
            },
        )
    }

    private fun onCloseTradeResult(
        record: WtTradeRecord,
        success: Boolean,
        errorCode: String?,
        errorMsg: String?,
        records: List<*>?
    ) {
        // A success without a matching closed record in the reply shows a failed banner with the
        // no-order text. Loading is hidden on every path.
        if (success) {
            val closed = findClosedRecord(records, record)
            if (closed != null) {
                showTradeBanner(
                    getString(R.string.trade_banner_close_success),
                    buildCloseMessage(NumberFormatUtils.round(closed.volume / 100.0, 2).toString(), closed.profit),
                ) {
                    openClosePositionPage(closed)
                }
                clearSelection()
                refreshTradeRecords()
            } else {
                showTradeBanner(
                    getString(R.string.trade_banner_close_failed),
                    getString(R.string.trade_tip_trade_order_no),
                    null,
                )
            }
        } else {
            showTradeBanner(
                getString(R.string.trade_banner_close_failed),
                resolveErrorMessage(errorCode, errorMsg, isPending = false),
                null,
            )
        }
        hideLoading()
    }

    /**
     * Returns the first record in the reply whose symbol name equals this record's, converted to a
     * WtTradeRecord; a null list gives null.
     */
    private fun findClosedRecord(records: List<*>?, record: WtTradeRecord): WtTradeRecord? {
        if (records == null) return null
        for (item in records) {
            val closed = item as TCTradeRecord
            if (closed.symbol == record.symbol) {
                return TradeRecordConverter.convert(closed)
            }
        }
        return null
    }

    /**
     * The profit text is the currency code followed by the profit formatted to 2 places. It is
     * coloured by sign: raise colour above 0, down colour below 0, text colour at 0.
     */
    private fun buildCloseMessage(volume: String, profit: Double): CharSequence {
        val profitText = TCLoginHelper.getCurrencyCode() + NumberFormatUtils.format(profit.toString(), 2)
        val message = getString(R.string.chart_toast_close, volume, profitText)
        // lastIndexOf picks the last place the profit text appears; if the message does not
        // contain it, plain text is returned.
        val start = message.lastIndexOf(profitText)
        if (start < 0) return message
        val color = when {
            profit > 0.0 -> ThemeUtils.getColorByResource(R.color.global_raise)
            profit < 0.0 -> ThemeUtils.getColorByResource(R.color.global_down)
            else -> ThemeUtils.getColorByResource(R.color.global_text_1)
        }
        val spannable = SpannableString(message)
        spannable.setSpan(ForegroundColorSpan(color), start, start + profitText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun openClosePositionPage(record: WtTradeRecord) {
        val baseActivity = activity as? MyBaseActivity ?: return
        baseActivity.launch(ClosePostionActivity.createIntent(baseActivity, record))
    }

    private fun confirmRefundPending(record: WtTradeRecord) {
        showConfirmDialog(getString(R.string.pending_tip_is_refund_pending)) { cancelPendingOrder(record) }
    }

    /**
     * On success only a toast is shown; this method does not reload the trade records.
     */
    private fun cancelPendingOrder(record: WtTradeRecord) {
        try {
            showLoading()
            // The pending order is removed with deletePendingOrder at its open price. No modify lock is
            // taken here.
            TCLoginHelper.deletePendingOrder(record.order, record.symbol, record.openPrice) { _, success, _, errorMsg, _ ->
                hideLoading()
                if (success) {
                    showToast(getString(R.string.pending_cancel_trade_success))
                } else {
                    showErrorMessage(errorMsg)
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            showError(ErrorMessages.getErrorMessage(error))
            hideLoading()
        }
    }

    /**
     * Checks run in order: an open request in flight, disconnection, a pocket-quote account, then
     * a volume of zero or less. With open confirmation on, the dialog's callback reads buySide and
     * volume when it is confirmed.
     */
    fun requestOpenTrade(isLimitOrder: Boolean, openPrice: Float, takeProfit: Float, stopLoss: Float) {
        if (orderInProgress) return
        if (!tradeConnected) {
            showToast(getString(R.string.ret_invalid_status))
            return
        }
        val account = TradeAccountManager.getInstance().currentAccount
        if (account != null && account.tc_isPocketQuoteAccount()) {
            showError(getString(R.string.summary_position_tips))
            return
        }
        if (volume <= 0.0) {
            showError(getString(R.string.trade_tip_set_trade_volume))
            return
        }
        val side = getString(if (buySide) R.string.buy else R.string.sell)
        // volume.toString() is used as is, so 0.1 shows as "0.1".
        val message = getString(R.string.trade_tip_open_trade, side, volume.toString())
        if (AppSp.isOpenConfirmAlways()) {
            showConfirmDialog(message) { sendOpenOrderCallback(isLimitOrder, openPrice, stopLoss, takeProfit) }
        } else {
            sendOpenOrder(isLimitOrder, buySide, volume, openPrice, stopLoss, takeProfit)
        }
    }

    /**
     * Reads buySide and volume at confirm time, so a side flip made while the dialog is open is
     * the one that gets sent.
     */
    private fun sendOpenOrderCallback(isLimitOrder: Boolean, openPrice: Float, stopLoss: Float, takeProfit: Float) {
        sendOpenOrder(isLimitOrder, buySide, volume, openPrice, stopLoss, takeProfit)
    }

    /**
     * Sets orderInProgress before sending. The account key and symbol name are captured now, so
     * the stored volume goes to the account that was current at send time.
     */
    private fun sendOpenOrder(isLimitOrder: Boolean, isBuy: Boolean, volume: Double, openPrice: Float, stopLoss: Float, takeProfit: Float) {
        val currentSymbol = symbol ?: return
        val baseActivity = activity as? MyBaseActivity ?: return
        if (orderInProgress) return
        orderInProgress = true
        val accountCurrency = TradeRules.accountKey(TradeAccountManager.getInstance().currentAccount)
        val symbolName = currentSymbol.symbol
        TradeExecutor.instance.sendTradeRequest(
            baseActivity,
            currentSymbol,
            isLimitOrder,
            isBuy,
            openPrice.toDouble(),
            volume,
            takeProfit.toDouble(),
            stopLoss.toDouble(),
            AppSp.getDefaultDeviation(),
            0,
            TradeCallback { _, success, errorCode, errorMsg, records ->
                onOpenOrderResult(
                    baseActivity,
                    accountCurrency,
                    symbolName,
                    volume,
                    currentSymbol,
                    isLimitOrder,
                    success,
                    errorCode,
                    errorMsg,
                    records,
                )
            },
        )
    }

    private fun onOpenOrderResult(
        baseActivity: MyBaseActivity,
        accountCurrency: String?,
        symbolName: String?,
        volume: Double,
        symbol: WtSymbol,
        isLimitOrder: Boolean,
        success: Boolean,
        errorCode: String?,
        errorMsg: String?,
        records: List<*>?
    ) {
        // Clearing the flag, dismissing loading and saving the lots happen before the binding
        // check, so they also run when the view has already been destroyed.
        orderInProgress = false
        baseActivity.dismissLoading()
        if (success) {
            TradeRules.saveStoredValue(accountCurrency, symbolName, volume)
            AppSp.setRecentLots(volume.toString())
            AnalyticsUtils.reportEvent(AnalyticsUtils.tradeOpen)
        }
        if (binding == null) return

        if (success) {
            // Takes the first reply record with the same symbol name. Without one, the banner
            // shows just the symbol and has no action.
            val found = records!!.firstOrNull { (it as TCTradeRecord).symbol == symbol.symbol } as TCTradeRecord?
            val resultRecord = found?.let { TradeRecordConverter.convert(it) }
            val tip = if (resultRecord != null) {
                getString(
                    R.string.chart_toast_open,
                    NumberFormatUtils.round(resultRecord.volume / 100.0, 2).toString(),
                    resultRecord.order.toString(),
                )
            } else {
                symbol.symbol
            }
            val resultCallback = resultRecord?.let {
                // The banner action opens the result page with a margin computed for the record's
                // side, volume divided by 100, and open price.
                val commission = TradeMarginCalculator.calcMarginForVolume(symbol, it.isBuy, it.volume / 100.0, it.openPrice)
                Runnable { openTradeResultPage(it, commission, isLimitOrder) }
            }
            showTradeBanner(
                getString(
                    if (isLimitOrder) {
                        R.string.trade_banner_pending_success
                    } else {
                        R.string.trade_banner_open_success
                    },
                ),
                tip,
                resultCallback,
            )
            clearSelection()
            refreshTradeRecords()
        } else {
            showTradeBanner(
                getString(
                    if (isLimitOrder) {
                        R.string.trade_banner_pending_failed
                    } else {
                        R.string.trade_banner_open_failed
                    },
                ),
                resolveErrorMessage(errorCode, errorMsg, isLimitOrder),
                null,
            )
        }
    }

    private fun openTradeResultPage(record: WtTradeRecord, commission: Double, isLimitOrder: Boolean) {
        val baseActivity = activity as? MyBaseActivity ?: return
        baseActivity.launch(ForexTradeResultActivity.newIntent(baseActivity, record, commission, isLimitOrder))
    }

    /**
     * canLoadMore() gates each request for 500 more bars. The snackbar is shown only for
     * user-started requests, not for the chained requests after a load.
     */
    private fun loadMoreBars(showToast: Boolean) {
        if (!canLoadMore()) return
        // Stays false until a LOADMORE event sets it back from event.active, or a new load starts.
        canLoadMore = false
        if (showToast) {
            Snackbar.make(mainChart!!, getString(R.string.chart_loadMore), Snackbar.LENGTH_SHORT).show()
        }
        ChartDataSource.getInstance().loadMore(500)
    }

    /**
     * Passes the daily flag, hasMoreHistory, the canLoadMore field (not this method), the loading
     * flag, the bar count and the x axis minimum and range to HistoryUtils.
     */
    private fun canLoadMore(): Boolean {
        val chart = mainChart ?: return false
        val min = chart.xAxis.axisMinimum
        val range = chart.xAxis.axisMaximum - min
        return HistoryUtils.shouldLoadMore(
            chartMode == AppDic.CHART_MODE.DAILY,
            hasMoreHistory,
            canLoadMore,
            loading,
            chart.wtBarData?.count ?: 0,
            min,
            range,
        )
    }

    fun setBuySide(buySide: Boolean) {
        this.buySide = buySide
    }

    /**
     * Also copies the volume to the main chart and redraws it, if the chart exists.
     */
    fun setVolume(volume: Double) {
        this.volume = volume
        mainChart?.apply {
            currentVolume = volume
            invalidate()
        }
    }

    /**
     * Clearing tradeLinesApplied lets the new levels be placed. If no bar data is loaded yet, they
     * are placed by applyChartData later.
     */
    fun setTradeParams(volume: Double, buySide: Boolean, openPrice: Float, takeProfit: Float, stopLoss: Float) {
        this.volume = volume
        this.buySide = buySide
        this.tradeEntry = openPrice
        this.tradeTakeProfit = takeProfit
        this.tradeStopLoss = stopLoss
        tradeLinesApplied = false
        applyTradeLines()
    }

    /**
     * Stores the levels even without a chart; bindSymbol applies them when the chart is created.
     */
    fun setOrderLines(openPrice: Float, takeProfit: Float, stopLoss: Float) {
        this.orderEntry = openPrice
        this.orderTakeProfit = takeProfit
        this.orderStopLoss = stopLoss
        applyStrategyOrderLines()
        mainChart?.invalidate()
    }

    /**
     * Hiding or showing positions also resets the trade lines and hides the action bar, so no
     * selection survives the switch.
     */
    fun setShowPositions(showPositions: Boolean) {
        if (mainChart == null) return
        mainChart!!.isShowPositions = showPositions
        mainChart!!.resetTradeLines()
        hideActionBar()
        mainChart!!.invalidate()
    }

    fun setGestureListener(listener: GestureListener?) {
        gestureListener = listener
    }

    fun isOrderInProgress(): Boolean = orderInProgress

    /**
     * True only when a draw panel controller exists and reports its panel visible.
     */
    fun isDrawingActive(): Boolean = drawPanelController?.isPanelVisible == true

    fun hasSelectedComponent(): Boolean = mainChart != null && mainChart!!.getSelectedComponent() != null

    /**
     * hideActionBar also cancels any armed tap-twice close.
     */
    fun clearSelection() {
        if (mainChart == null) return
        mainChart!!.resetTradeLines()
        hideActionBar()
    }

    fun onOrientationChanged(orientation: Int) {}

    /**
     * The fields are stored before the chart check, so bindSymbol's applyStrategyLines uses them
     * if the chart is not created yet.
     */
    fun setStrategyLines(
        showStrategyLines: Boolean,
        entry: Float,
        takeProfit: Float,
        stopLoss: Float,
        up1: Float,
        up2: Float,
        up3: Float,
        down1: Float,
        down2: Float,
        down3: Float,
    ) {
        this.showStrategyLines = showStrategyLines
        this.strategyEntry = entry
        this.strategyTakeProfit = takeProfit
        this.strategyStopLoss = stopLoss
        this.strategyUp1 = up1
        this.strategyUp2 = up2
        this.strategyUp3 = up3
        this.strategyDown1 = down1
        this.strategyDown2 = down2
        this.strategyDown3 = down3
        if (mainChart == null) return

        mainChart!!.setStrategyOrderLines(showStrategyLines, entry, takeProfit, stopLoss)
        mainChart!!.setStrategyLines(showStrategyLines, entry, up1, up2, up3, down1, down2, down3)
        mainChart!!.invalidate()
    }

    /**
     * Places the trade levels once per setTradeParams, and only once bar data exists and the entry
     * is above 0. For example, an entry of 0 draws nothing and leaves the flag false.
     */
    fun applyTradeLines() {
        if (mainChart == null || mainChart!!.wtBarData == null) return
        if (tradeLinesApplied || tradeEntry <= 0f) return
        mainChart!!.currentVolume = volume
        mainChart!!.placeOrderWithLevels(buySide, tradeEntry, tradeTakeProfit, tradeStopLoss)
        mainChart!!.invalidate()
        tradeLinesApplied = true
    }

    private fun applyStrategyOrderLines() {
        if (mainChart == null) return
        // Any one level above 0 turns the order lines on; for example entry 0 with take profit 1.2
        // still shows them.
        val hasOrderLines = orderEntry > 0f || orderTakeProfit > 0f || orderStopLoss > 0f
        mainChart!!.isShowOrderLines = hasOrderLines
        mainChart!!.orderEntry = orderEntry
        mainChart!!.orderTakeProfit = orderTakeProfit
        mainChart!!.orderStopLoss = orderStopLoss
    }

    /**
     * Safe to call without a view only in the sense that binding?. skips the UI part; the throttle
     * is still cancelled.
     */
    private fun hideActionBar() {
        clearCloseConfirmation()
        binding?.actionBar?.let {
            it.visibility = View.GONE
            updateIndicatorVisibility()
        }
    }

    /**
     * Nothing is shown when the activity is not a BannerHost.
     */
    private fun showTradeBanner(title: String, detail: CharSequence?, action: Runnable?) {
        (activity as? BannerHost)?.showBanner(title, detail, action)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartDataChange(event: IndicatorEvent) {
        // Answers for another symbol, mode or period are dropped. LOADMORE and LOAD have their own
        // handlers, and other reasons are drawn only when they contain bars, keeping the current
        // scale.
        if (binding == null || chartController == null || mainChart == null) return
        val barData = event.info ?: return
        val current = symbol ?: return
        if (!matchesChart(barData, current)) return
        when (event.reason) {
            AppDic.UPDATE_REASON.LOADMORE -> applyLoadMoreEvent(event)
            AppDic.UPDATE_REASON.LOAD -> handleChartDataChange(event)
            else -> {
                if (barData.count > 0) {
                    applyChartEvent(event, false, false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKLinePeriodUpdateEvent(event: KLinePeriodUpdateEvent) {
        onPeriodUpdated()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTCStatusChangeEvent(event: PlatformStatusEvent) {
        // tradeConnected is updated before the view check, so it is correct when the view is
        // created later.
        tradeConnected = event.isReady
        if (binding == null || chartController == null || mainChart == null) return
        // A disconnect during a load drops the request and marks it pending. Ready without a
        // pending reload loads only an empty, idle chart. Ready with a pending reload always
        // forces one.
        if (!event.isReady) {
            if (loading) {
                removeRefreshCallbacks()
                resetLoadedRequest()
                loading = false
                reloadPending = true
            }
        } else if (!reloadPending) {
            if (!loading && (mainChart!!.wtBarData?.count ?: 0) == 0) {
                loadChartData(chartMode, period, force = true)
            }
        } else {
            loadChartData(chartMode, period, force = true)
        }
        updateMarketSessionOffset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginSuccessEvent(event: UserLoginSuccessEvent) {
        // Only the update status refreshes the pickers, and only while the view exists.
        if (event.loginStatus == UserLoginSuccessEvent.LoginStatus.update && binding != null) {
            refreshIndicatorPickers()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSymbolUpdateEvent(event: ObjectEvent) {
        refreshSymbol()
    }

    /**
     * Restores the period items, indicator pickers, overlay settings and indicator visibility,
     * then resets zoom. It returns early before the controller exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartResetToDefaultEvent(event: ShutdownEvent) {
        if (chartController == null) return
        binding?.periodSelector?.reloadItems()
        refreshIndicatorPickers()
        applyChartSettings()
        updateIndicatorVisibility()
        chartController!!.resetZoom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTCLoginSuccessEvent(event: ResetEvent) {
        refreshSymbol()
        refreshIndicatorPickers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartSettingChangedEvent(event: ChartSettingEvent) {
        // refreshIndicators reloads the period items and pickers; yAxisChanged recomputes the y
        // axis space. The overlay settings are always re-applied.
        if (binding == null || mainChart == null) return
        if (event.refreshIndicators) {
            binding!!.periodSelector.reloadItems()
            refreshIndicatorPickers()
            updateIndicatorVisibility()
        }
        if (event.yAxisChanged) mainChart!!.setYAxisSpace()
        applyChartSettings()
    }

    /**
     * Opening the panel this way also clears the red dot and records in AppSp that drawing has
     * been opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartShowDrawPanelEvent(event: VisibilityEvent) {
        if (!allowGraffiti) return
        drawPanelController?.setPanelVisible(event.visible, chartTradeEnabled)
        if (event.visible) {
            binding?.drawRedDot?.visibility = View.GONE
            AppSp.setChartDrawSelected(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChartSymbolChanged(event: SymbolEvent) {
        // A null symbol in the event keeps the current one. refreshSymbol then looks the new
        // symbol up again by name.
        symbol = event.symbol ?: return
        refreshSymbol()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeNotifyEvent(event: Mt5SnapshotEvent) {
        // Records are reloaded and the action bar hidden, so a selection pointing at a changed
        // record is dropped.
        refreshTradeRecords()
        hideActionBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMT5AccountInfoChangedEvent(event: Mt5AccountChangedEvent) {
        // Only symbol reloads for the current client count. The symbol is replaced only when the fresh
        // lookup has the same id.
        if (!event.symbolsReloaded || event.client !== TCLoginHelper.getClient()) return
        symbol?.let { current ->
            SymbolManager.getSymbolByName(current.symbol)?.let {
                if (it.symbolId == current.symbolId) {
                    symbol = it
                    // Unlike refreshSymbol, this does not change the subscription, reload the
                    // records or start a chart load.
                    chartController?.applySymbol(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountChangedEvent(event: AccountFlagEvent) {
        refreshIndicatorPickers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMT4SDKCongroupUpdateEvent(event: DataEvent) {
        refreshSymbol()
    }

    /**
     * The subscription is removed first. If the lookup by name fails, the method returns with no
     * subscription and the old symbol kept. Otherwise the charts are reconfigured and a non-forced
     * load runs, which is dropped if the same request is already in flight.
     */
    private fun refreshSymbol() {
        val currentSymbol = symbol ?: return
        SymbolSubscriptions.removeSubscription(subscriberTag)
        val updatedSymbol = SymbolManager.getSymbolByName(currentSymbol.symbol) ?: return
        symbol = updatedSymbol
        chartController?.configureCharts(updatedSymbol, chartTradeEnabled, allowShowStrategy)
        mainChart?.currentStrategy = strategy
        SymbolSubscriptions.addSubscription(subscriberTag, updatedSymbol)
        refreshTradeRecords()
        loadChartData(chartMode, period)
    }

    /**
     * Position 0 marks the end of history and shows a snackbar. An active answer chains another
     * loadMoreBars, which canLoadMore() may still stop.
     */
    private fun applyLoadMoreEvent(event: IndicatorEvent) {
        applyChartEvent(event, false, true)
        if (event.position == 0) {
            hasMoreHistory = false
            Snackbar.make(mainChart!!, getString(R.string.tip_not_more_data), Snackbar.LENGTH_SHORT).show()
        }
        canLoadMore = event.active
        if (event.active) loadMoreBars(showToast = false)
    }

    /**
     * Inactive answers with bars are drawn without ending the request. An active answer ends it:
     * when empty it retries once, then shows no_data if connected or the refresh error if not.
     * When it has bars, the chart is shown and history loading starts at once.
     */
    private fun handleChartDataChange(event: IndicatorEvent) {
        if (binding == null || chartController == null || mainChart == null) return
        if (!event.active) {
            if (event.info.count > 0) {
                binding!!.chartStatusContainer.visibility = View.GONE
                applyChartEvent(event, true, false)
            }
            return
        }

        removeRefreshCallbacks()
        resetLoadedRequest()
        loading = false
        if (event.info.count <= 0) {
            if (!refreshRetried && TCLoginHelper.isLoggedIn()) {
                refreshRetried = true
                loadChartData(chartMode, period, true, false)
            } else {
                showErrorState(
                    if (tradeConnected) R.string.no_data else R.string.pull_to_refresh_error,
                )
            }
            return
        }

        binding!!.chartStatusContainer.visibility = View.GONE
        applyChartEvent(event, true, false)
        binding!!.loadingIndicatorView.hide()
        chartController!!.setGesturesEnabled(true)
        EventBus.getDefault().post(ChartFreezeScrollEvent(false))
        loadMoreBars(showToast = false)
    }

    /**
     * Trade records with cmd 0 or 1 take the position paths in this class.
     */
    private fun isMarketCmd(cmd: Int) = cmd == 0 || cmd == 1

    /**
     * Trade records with cmd 2, 3, 4 or 5 take the pending-order paths in this class.
     */
    private fun isPendingCmd(cmd: Int) = cmd == 4 || cmd == 2 || cmd == 5 || cmd == 3

    /**
     * A pending request rejected with ret_trade_bad_stops (compared ignoring case) gets the
     * bad-pending text. Otherwise the first non-blank of the server message and the mapped code
     * message is used, and ret_invalid_status is the last fallback.
     */
    private fun resolveErrorMessage(errorCode: String?, errorMsg: String?, isPending: Boolean): String {
        val pendingInvalid = isPending && errorCode.equals("ret_trade_bad_stops", true)
        if (pendingInvalid) return getString(R.string.ret_trade_bad_pending)
        return errorMsg?.takeIf { it.isNotBlank() }
            ?: AppUtils.getRetMessage(errorCode)?.takeIf { it.isNotBlank() }
            ?: getString(R.string.ret_invalid_status)
    }

    private fun showErrorMessage(errorMsg: String?) {
        showError(errorMsg ?: getString(R.string.ret_invalid_status))
    }

    /**
     * All three values must match the fragment's current state, so answers to an earlier mode or
     * period are ignored.
     */
    private fun matchesChart(barData: WtBarData, symbol: WtSymbol): Boolean {
        return barData.symbol.symbolId == symbol.symbolId &&
            barData.chartMode == chartMode &&
            barData.period == period
    }
}

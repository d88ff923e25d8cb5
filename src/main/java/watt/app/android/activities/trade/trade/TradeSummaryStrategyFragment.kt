/*
 * Shows a strategy summary for one trading symbol inside the trade screen. Depending on the mode
 * argument, it shows either AI strategy items split by period type or a single strategy record.
 * refreshState builds an owner key from the symbol and the account. When that key changes, it
 * bumps generation and wipes all loaded state, so every asynchronous callback, which captured the
 * old generation and owner, is dropped by isCurrentRequest. loadSummary fetches the main data and
 * symbol precision configs and also starts loadAiData for favorite and subscription status;
 * loadItemDetail caches history per item. Each state change ends in renderContent, which rebuilds
 * the whole view tree; with AI mode on, a chart projection is pushed to the activity through
 * onStrategyLoaded.
 */
package watt.app.android.activities.trade.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.pelrivio.R
import app.deeplink.DeepLinkRouter
import app.autotrade.RefreshEvent
import app.autotrade.ResetEvent
import app.autotrade.StrategyChangedEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.ThreadMode
import app.session.TradeAccountManager
import app.session.UserLoginHelper
import app.theme.StrategyNavigator
import app.theme.StrategyStyleHelper
import watt.app.android.AppEnvironment
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.activities.base.MyBaseFragment
import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.bean.WtSymbol
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.preference.StrategyTypeStore
import watt.app.android.profile.UserProfileManager
import watt.app.android.strategy.StrategyChartMapper
import watt.app.android.strategy.StrategyChartProjection
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySymbol
import watt.app.android.utils.FlutterBridge
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic.SERVICE_TYPE
import watt.app.android.webapi.subscribe.bean.AiSubscribeStrategyEntity
import watt.app.android.webapi.subscribe.bean.WtStrategy

/**
 * 交易页中的策略摘要页。
 */
class TradeSummaryStrategyFragment : MyBaseFragment() {

    /**
     * All network and data calls go through this one repository instance, which lives as long as
     * the fragment.
     */
    private val repository = StrategyRepository()

    /**
     * Set in onCreateView and nulled in onDestroyView. While it is null, most entry points return
     * early and isCurrentRequest fails.
     */
    private var container: FrameLayout? = null
    /**
     * Root of the most recent render. It is replaced on every renderContent call.
     */
    private var rootView: View? = null
    private var symbol: WtSymbol? = null
    /**
     * Symbol name, symbol code, user key, account id and channel, joined with "|". It starts
     * empty, so the first refreshState always takes the reset branch.
     */
    private var ownerKey = ""
    /**
     * Captured by each request at start and compared when the result arrives. refreshState
     * increments it when the owner changes, and onDestroyView increments it too.
     */
    private var generation = 0
    /**
     * Only the favorite and subscription status request. It is disposed before the next one
     * starts, so an older status result cannot land after a newer one.
     */
    private var loadDisposable: Disposable? = null
    /**
     * loaded means a summary response was applied; loading means one is in flight; submitting
     * means a favorite or subscription change is in flight and blocks further actions.
     */
    private var loaded = false
    private var loading = false
    private var submitting = false
    /**
     * When true, the current chart projection is sent to the activity; refreshAiMode turns it back
     * off whenever no projection can be built.
     */
    private var aiEnabled = false
    private var errorMessage: String? = null
    private var items: List<StrategyItem> = emptyList()
    private var strategy: WtStrategy? = null
    private var symbolConfigs: Map<String, StrategySymbol> = emptyMap()
    private var aiItems: List<StrategyItem> = emptyList()
    private var subscriptions: List<AiSubscribeStrategyEntity> = emptyList()
    /**
     * Subscription flag for the non-AI mode. It is also the fallback when the action bar has no AI
     * item.
     */
    private var subscribed = false
    /**
     * False while status is being fetched; the action bar is built with interactive = ready, and
     * toggleFavorite and toggleSubscription refuse to run until it is true.
     */
    private var ready = false
    /**
     * Set when the last status request failed. While set, renderContent adds a retry line.
     */
    private var hasError = false
    /**
     * Period type read from StrategyTypeStore. While it is non-zero, the period selector is hidden
     * and setStrategyType ignores taps.
     */
    private var savedType = 0
    private var selectedType = 1
    /**
     * History items per buildItemKey. pendingKeys holds keys whose history request is still in
     * flight, so no key is fetched twice at once.
     */
    private val cachedDetails = linkedMapOf<String, List<StrategyItem>>()
    private val pendingKeys = linkedSetOf<String>()

    /** 跟随当前标的和账户刷新摘要状态。 */
    fun refreshState() {
        if (container == null) return
        // The activity's current symbol wins. Only when it has none is the name from the arguments
        // looked up, and without either the call does nothing.
        val active = getTradeActivity()?.getSymbol() ?: arguments?.getString(ARG_SYMBOL)
            ?.let { SymbolManager.getSymbolByName(it) }
            ?: return
        // For symbol "A", code "B" and account key "u|a|c", the owner becomes "A|B|u|a|c".
        val nextOwner = listOf(active.symbol, active.symbolCode, buildAccountKey())
            .joinToString("|")
        if (ownerKey != nextOwner) {
            // Bumping generation makes any late callback fail isCurrentRequest, and clearing
            // disposables cancels the requests still running.
            generation++
            disposables.clear()
            ownerKey = nextOwner
            symbol = active
            loaded = false
            loading = false
            submitting = false
            aiEnabled = false
            errorMessage = null
            items = emptyList()
            strategy = null
            symbolConfigs = emptyMap()
            aiItems = emptyList()
            subscriptions = emptyList()
            subscribed = false
            ready = false
            cachedDetails.clear()
            pendingKeys.clear()
        } else {
            // Same owner: only the symbol object is refreshed, and loaded data and caches are
            // kept.
            symbol = active
        }
        // A hidden page starts no requests. If AI mode was on, it is only switched off and
        // redrawn, without notifying the activity.
        if (!canShowContent()) {
            if (aiEnabled) {
                aiEnabled = false
                renderContent()
            }
            return
        }
        if (aiEnabled && !PrivilegeUtils.isStrategyAllowed()) clearAiMode()
        syncFromPreferences()
        // When data is present or already loading, only a redraw is needed; otherwise the summary
        // is fetched.
        if (loaded || loading) renderContent() else loadSummary()
        // Safe to call repeatedly, because loadItemDetail skips keys that are cached or pending.
        getSelectedItem()?.let { loadItemDetail(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // The priority is saved state, then the target argument when it is 1 or 2, then 1.
        selectedType = savedInstanceState?.getInt(ARG_SELECTED_TYPE)
            ?: arguments?.getInt(ARG_TARGET_TYPE)?.takeIf { it in 1..2 }
            ?: 1
        // The view is an empty FrameLayout, and renderContent fills it.
        return FrameLayout(inflater.context).also { container = it }
    }

    override fun onDestroyView() {
        // Invalidates callbacks still in flight and tells the activity to drop any strategy data
        // from this page.
        generation++
        aiEnabled = false
        getTradeActivity()?.onStrategyLoaded(this, null)
        loadDisposable = null
        rootView = null
        container = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshState()
        // refreshState only loads the summary when nothing is loaded, so status is refreshed here
        // on each resume once a summary exists.
        if (canShowContent() && loaded) loadAiData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(ARG_SELECTED_TYPE, selectedType)
        super.onSaveInstanceState(outState)
    }

    /** 按给定宽度测量摘要内容高度。 */
    fun measureContentHeight(widthPx: Int): Int {
        // Returns 0 before the first render or for a non-positive width. Exact width with
        // unspecified height yields the content's natural height.
        val container = rootView ?: return 0
        if (widthPx <= 0) return 0
        container.measure(
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return container.measuredHeight
    }

    /**
     * Returns true so the base fragment treats this page as an EventBus subscriber for the
     * handlers below.
     */
    override fun isEventBusEnabled() = true

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrategyChanged(event: StrategyChangedEvent) {
        if (container == null) return
        // A change without a strategy type only refreshes favorite and subscription status, or marks the
        // actions not ready when the page is hidden.
        if (event.strategyType == null) {
            if (canShowContent()) loadAiData() else ready = false
            return
        }
        // An event with a type rereads the saved type, updates any pushed projection for the new
        // selection, redraws and fetches its history.
        syncFromPreferences()
        if (aiEnabled) refreshAiMode()
        renderContent()
        getSelectedItem()?.let { loadItemDetail(it) }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // renderContent rebuilds the palette on each call, so a redraw is enough to pick up the
        // new theme.
        renderContent()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChanged(event: UserLoginSuccessEvent) {
        // Runs before the container check, so AI mode is dropped even when no view exists.
        if (!PrivilegeUtils.isStrategyAllowed()) clearAiMode()
        if (container == null) return
        // A different user changes the owner key, so this resets and reloads everything for the
        // new user.
        refreshState()
        if (canShowContent()) loadAiData()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountChanged(event: ResetEvent) {
        // AI mode is cleared first, so no projection from the previous account stays on the chart
        // while the new owner loads.
        clearAiMode()
        refreshState()
        if (canShowContent() && loaded) loadAiData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so these flags are reset; with loaded false,
        // refreshState fetches the summary again even for an unchanged owner.
        loaded = false
        loading = false
        submitting = false
        pendingKeys.clear()
        refreshState()
    }

    /** 拼接用户、交易账户和环境标识，作为归属 Key 的一部分。 */
    private fun buildAccountKey(): String {
        // Missing user, account or channel values become empty strings, so the key always has
        // three parts.
        val user = UserProfileManager.getInstance().getUserKey().orEmpty()
        val account = TradeAccountManager.getInstance().getCurrentAccount()?.tc_accountUniqueId().orEmpty()
        return listOf(user, account, AppEnvironment.getConfig().channel.orEmpty()).joinToString("|")
    }

    /** 判断当前请求是否仍属于当前标的和当前用户。 */
    private fun isCurrentRequest(gen: Int, owner: String): Boolean {
        // The last check rebuilds the key from the activity's live symbol, so a result is dropped
        // when the activity switched symbols, even if refreshState has not run yet.
        return container != null
            && generation == gen
            && ownerKey == owner
            && owner == listOf(
                getTradeActivity()?.getSymbol()?.symbol,
                getTradeActivity()?.getSymbol()?.symbolCode,
                buildAccountKey()
            ).joinToString("|")
    }

    /** 当前页面是否仍显示在交易页，辅助页切走后不允许触发副作用。 */
    private fun canShowContent(): Boolean {
        // Also requires the activity to report this tab, for this mode and symbol code, as the
        // active one.
        return isCurrentRequest(generation, ownerKey)
            && getTradeActivity()?.isStrategyTabActive(isInstantStrategy, symbol?.symbolCode.orEmpty()) == true
    }

    /** 当前标的编码。 */
    val symbolCode: String
        get() = symbol?.symbolCode.orEmpty()

    /** 当前所属交易页。 */
    private fun getTradeActivity(): TradeSummaryActivity? = activity as? TradeSummaryActivity

    /** 当前页签对应的数据模式。 */
    val isInstantStrategy: Boolean
        get() = arguments?.getBoolean(ARG_AI_MODE) != false

    private fun renderContent() {
        val target = container ?: return
        val context = target.context
        val colors = StrategyStyleHelper.buildPalette()
        // A fresh view builder is created on each render, and the old content is discarded further
        // down.
        val views = StrategySummaryViews(context, colors)
        target.setBackgroundColor(StrategyStyleHelper.buildPalette().background)
        // Before data exists, the first flag is true while loading or when there is no error, and
        // the retry button appears only with an error message.
        if (!loaded) {
            views.showMessageState(
                loading || errorMessage == null,
                errorMessage ?: getString(R.string.strategy_summary_empty),
                onRetry = { loadSummary() },
                showRetry = errorMessage != null
            )
        } else {
            val strategyAllowed = PrivilegeUtils.isStrategyAllowed()
            if (isInstantStrategy) {
                // The selector shows only when both types 1 and 2 are present and no type is
                // saved; with types {1}, or a saved type of 2, it is hidden.
                val availableTypes = items.mapNotNull { item -> item.strategyType }.toSet()
                val currentItem = getSelectedItem()
                if (savedType == 0 && availableTypes.containsAll(setOf(1, 2))) {
                    views.createIntervalSelector(currentItem?.strategyType, availableTypes) { setStrategyType(it) }
                }
                if (currentItem == null) {
                    views.showMessageState(false, getString(R.string.strategy_summary_empty), onRetry = { loadSummary() })
                } else {
                    val digits = getDigits(currentItem)
                    // The last argument is true when the user lacks the strategy privilege.
                    views.addToContainer(views.createSignalCard(currentItem, digits, !strategyAllowed))
                    // The action bar is only added for users with the strategy privilege.
                    if (strategyAllowed) views.addToContainer(buildSummaryActions(views, currentItem))
                    views.addToContainer(views.createMarketSection(
                        currentItem.marketSummary, currentItem.signal?.reason,
                        currentItem.resistanceLevels.orEmpty(), currentItem.supportLevels.orEmpty(),
                        digits, !strategyAllowed
                    ) { openOriginWebView() })
                    views.addToContainer(views.createTriggerDetailView(currentItem))
                    // Related history comes from the cache, so the history section appears only on
                    // a later render, after loadItemDetail stores the page.
                    val related = StrategyChartMapper.pickRelatedItems(
                        cachedDetails[buildItemKey(currentItem)].orEmpty(), currentItem)
                    if (strategyAllowed && related.isNotEmpty()) {
                        views.addToContainer(views.createHistorySection(
                            related, { item -> getDigits(item) },
                            { item -> openOrderPage(item) }, { openDetailPage(currentItem) }
                        ))
                    }
                }
            } else {
                val currentStrategy = strategy
                if (currentStrategy == null) {
                    views.showMessageState(false, getString(R.string.strategy_summary_empty), onRetry = { loadSummary() })
                } else {
                    // Precision outside 0..20, or missing, falls back to 2 decimal places.
                    val digitCounts = symbol?.digits?.takeIf { it in 0..20 } ?: 2
                    views.addToContainer(views.createDetailView(currentStrategy, digitCounts, !strategyAllowed))
                    if (strategyAllowed) views.addToContainer(buildSummaryActions(views, null))
                    // The three resistance and three support strings are each converted with
                    // parseFiniteDouble before display.
                    views.addToContainer(views.createMarketSection(
                        currentStrategy.summary, currentStrategy.techText,
                        listOf(currentStrategy.resistance1, currentStrategy.resistance2, currentStrategy.resistance3)
                            .map { StrategyChartMapper.parseFiniteDouble(it) },
                        listOf(currentStrategy.support1, currentStrategy.support2, currentStrategy.support3)
                            .map { StrategyChartMapper.parseFiniteDouble(it) },
                        digitCounts, !strategyAllowed
                    ) { openOriginWebView() })
                    views.addToContainer(views.createPublishInfoView(currentStrategy))
                }
            }
            // Only shown after a failed status request, and tapping it reruns loadAiData.
            if (hasError && strategyAllowed) {
                views.addToContainer(TextView(target.context).apply {
                    text = getString(R.string.retry)
                    setTextColor(StrategyStyleHelper.buildPalette().textPrimary)
                    // Padding is given in raw pixels, not density-independent units.
                    setPadding(16, 16, 16, 16)
                    setOnClickListener { loadAiData() }
                })
            }
        }
        // rootView is replaced on every render. measureContentHeight measures this view, and the activity
        // re-reads the page height right after.
        target.removeAllViews()
        rootView = views.rootView
        target.addView(views.rootView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))
        // The activity re-reads the page height after each render, because content height changes
        // with state.
        getTradeActivity()?.refreshPagerHeight()
    }

    /** 构建摘要页操作栏，按登录和权限状态切换交互。 */
    private fun buildSummaryActions(
        views: StrategySummaryViews,
        aiItem: StrategyItem?
    ): View {
        // In non-AI mode aiItem is null, so favorite is null and subscribed falls back to the
        // field.
        return views.createActionsBar(
            enabled = aiEnabled,
            favorite = aiItem?.let { isFavorite(it) },
            subscribed = aiItem?.let { isSubscribed(it) } ?: subscribed,
            submitting = submitting,
            interactive = ready,
            onAiToggle = { toggleAiMode() },
            onFavorite = { aiItem?.let { toggleFavorite(it) } },
            onSubscribe = { toggleSubscription(aiItem) },
            onExecute = { runAiStrategy() }
        )
    }

    /** 拉取摘要数据，并立即同步启动 AI 状态请求。 */
    private fun loadSummary() {
        // A missing symbol code ends in the unsupported message without any request.
        val code = symbol?.symbolCode
        if (code.isNullOrBlank()) {
            errorMessage = getString(R.string.strategy_summary_unsupported)
            loading = false
            renderContent()
            return
        }
        // Prevents duplicate summary loads and does not start one while an action is submitting.
        if (!canShowContent() || submitting || loading) return
        // Snapshot of generation and owner. The callbacks compare against it, so results for an
        // older symbol or account are discarded.
        val gen = generation
        val owner = ownerKey
        loading = true
        errorMessage = null
        renderContent()
        // Each mode fills only one field of Summary; the non-AI mode keeps the first record, and
        // an empty list leaves it null, which renders the empty message.
        val source = if (isInstantStrategy) {
            repository.fetchAiStrategyItems(code)
                .map { list -> Summary(ai = list) }
        } else {
            repository.fetchStrategyItemList(code)
                .map { value -> Summary(tc = value.firstOrNull()) }
        }
        disposables.add(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                if (isCurrentRequest(gen, owner)) {
                    // Both fields are assigned, so the field of the unused mode is reset to empty
                    // or null.
                    items = value.ai
                    strategy = value.tc
                    loaded = true
                    loading = false
                    // A new item list can change the selected item, so the pushed projection is
                    // rebuilt.
                    if (aiEnabled) refreshAiMode()
                    renderContent()
                    getSelectedItem()?.let { loadItemDetail(it) }
                }
            }, { e ->
                if (isCurrentRequest(gen, owner)) {
                    loading = false
                    errorMessage = e.message ?: getString(R.string.retry)
                    renderContent()
                    // When earlier content is still loaded, renderContent shows that content
                    // instead of the error, so a message is shown as well.
                    if (loaded) showActivityMessage(errorMessage!!)
                }
            }))
        // Status is requested in parallel with the summary, without waiting for its result.
        loadAiData()
        // Symbol configs only supply precision. Errors are ignored, and getDigits then falls back
        // to 2.
        disposables.add(repository.loadSymbols(requireContext().applicationContext)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                if (isCurrentRequest(gen, owner)) {
                    symbolConfigs = value
                    renderContent()
                }
            }, {}))
    }

    /** 拉取收藏和订阅状态。 */
    private fun loadAiData() {
        if (container == null || symbol == null) return
        // Cancels any earlier status request before the state below is reset.
        loadDisposable?.dispose()
        hasError = false
        val loggedIn = UserLoginHelper.isLoggedIn()
        // Logged-out users get empty status and ready = true, so taps reach ensureLoggedIn, which
        // opens login.
        if (!loggedIn) {
            aiItems = emptyList()
            subscriptions = emptyList()
            subscribed = false
            ready = true
            renderContent()
            return
        }
        val gen = generation
        val owner = ownerKey
        // Disables the action bar until this response arrives.
        ready = false
        renderContent()
        loadDisposable = if (isInstantStrategy) {
            // Both requests must succeed; if either fails, the error goes to showLoadError.
            // Favorites are parsed from the "AI" member of the returned object.
            Observable.zip(
                repository.fetchFavoriteObject(),
                repository.fetchAiSubscribeList(),
                BiFunction { favorite: JsonObject, subscribed: List<AiSubscribeStrategyEntity> ->
                    Pair(StrategyItem.parseList(favorite.get("AI")), subscribed)
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (favorite, subscribed) ->
                    if (isCurrentRequest(gen, owner)) {
                        aiItems = favorite
                        subscriptions = subscribed
                        ready = true
                        renderContent()
                    }
                }, { e -> showLoadError(gen, owner, e) })
        } else {
            // Any status value above 0 counts as subscribed.
            repository.fetchSubscribeStatus(symbol!!.symbolCode!!)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    if (isCurrentRequest(gen, owner)) {
                        subscribed = status > 0
                        ready = true
                        renderContent()
                    }
                }, { e -> showLoadError(gen, owner, e) })
        }
        // Also tracked in disposables, so an owner change cancels it with everything else.
        loadDisposable?.let { disposables.add(it) }
    }

    /** 从共享偏好刷新当前选中的周期。 */
    private fun syncFromPreferences() {
        context?.let { savedType = StrategyTypeStore.load(it) }
        // Only 1 or 2 override the selection; 0 or any other stored value keeps the current
        // selectedType.
        if (savedType in 1..2) {
            selectedType = savedType
        }
    }

    /** 从已加载快照获取当前周期，不触发网络。 */
    private fun getSelectedItem(): StrategyItem? {
        val availableTypes = items.mapNotNull { item -> item.strategyType }.toSet()
        val selectedValue = StrategyChartMapper.selectAvailableValue(savedType, selectedType, availableTypes)
        // Returns null when no item has the chosen type, and also when items is empty.
        return items.firstOrNull { item -> item.strategyType == selectedValue }
    }

    /** 加载并缓存指定 AI 周期的历史详情，供历史列表使用。 */
    private fun loadItemDetail(item: StrategyItem) {
        if (!isInstantStrategy || !canShowContent() ||
            item.provider.isNullOrBlank()) return
        val key = buildItemKey(item)
        // pendingKeys.add returns false for a key already in flight, so a concurrent duplicate
        // call stops here.
        if (cachedDetails.containsKey(key) || !pendingKeys.add(key)) return
        val gen = generation
        val owner = ownerKey
        disposables.add(repository.fetchAiHistory(
            item.symbolCode!!, item.provider.orEmpty(),
            item.effectiveType, 1, 4
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                if (isCurrentRequest(gen, owner)) {
                    cachedDetails[key] = page.items
                    pendingKeys.remove(key)
                    renderContent()
                }
            }, {
                // On failure only the pending mark is removed, with no cache entry written, so a
                // later call tries again.
                if (isCurrentRequest(gen, owner)) {
                    pendingKeys.remove(key)
                }
            }))
    }

    /** 切换 AI 模式，运行前重新校验权限与标的。 */
    private fun toggleAiMode() {
        // Turning AI mode on needs a visible page and the privilege; the new state is pushed at
        // once.
        if (!canShowContent() || !PrivilegeUtils.isStrategyAllowed()) return
        aiEnabled = !aiEnabled
        refreshAiMode()
        renderContent()
    }

    /** 关闭 AI 状态，并通知交易页清空策略数据。 */
    private fun clearAiMode() {
        aiEnabled = false
        // The activity is only told to clear when this page is the visible one.
        if (canShowContent()) getTradeActivity()?.onStrategyLoaded(this, null)
    }

    /** 根据 AI 状态向交易页下发或清空策略数据。 */
    private fun refreshAiMode() {
        if (!canShowContent()) {
            aiEnabled = false
            return
        }
        // Params are null when AI mode is off, when the privilege is missing, or when nothing is
        // selected. Any null switches AI mode off and sends null to clear the chart.
        val params = if (aiEnabled && PrivilegeUtils.isStrategyAllowed()) buildSummaryParams() else null
        if (params == null) aiEnabled = false
        getTradeActivity()?.onStrategyLoaded(this, params)
    }

    /** 根据当前模式构建策略参数。 */
    private fun buildSummaryParams(): StrategyChartProjection? {
        return if (isInstantStrategy) {
            val selectedItem = getSelectedItem() ?: return null
            StrategyChartMapper.buildItemProjection(selectedItem)
        } else {
            val selectedStrategy = strategy ?: return null
            StrategyChartMapper.buildStrategyProjection(selectedStrategy)
        }
    }

    /** 切换收藏，并记录用户行为。 */
    private fun toggleFavorite(item: StrategyItem) {
        if (!ensureLoggedIn() || submitting || !ready || !canShowContent()) return
        // The request sets the opposite of the current state, and the message is chosen from the
        // state before the change.
        val favorite = isFavorite(item)
        AnalyticsUtils.reportEvent("feature_click_aiStrategy_favorite")
        runAction(
            repository.updateAiCustom(item.symbolCode!!, !favorite),
            if (favorite) R.string.strategy_summary_favorite_removed else R.string.strategy_summary_favorite_added
        )
    }

    /** 切换订阅状态，AI 与非 AI 使用各自的接口。 */
    private fun toggleSubscription(item: StrategyItem?) {
        if (!ensureLoggedIn() || submitting || !ready || !canShowContent()) return
        // An AI item's status comes from the subscription list; without an item, the non-AI flag
        // is used.
        val currentlySubscribed = item?.let { isSubscribed(it) } ?: subscribed
        // Subscribing without the privilege opens the service page instead, while unsubscribing is
        // always allowed.
        if (!currentlySubscribed && !PrivilegeUtils.isStrategyAllowed()) {
            openOriginWebView()
            return
        }
        // Subscribing in non-AI mode needs a device key. Unsubscribing does not.
        if (!isInstantStrategy && !currentlySubscribed && AppEnvironment.getDeviceKey().isNullOrBlank()) {
            showActivityMessage(getString(R.string.strategy_summary_device_error))
            return
        }
        AnalyticsUtils.reportEvent("feature_click_aiStrategy_subscribe")
        val action = if (item == null) {
            val currentStrategy = strategy ?: return
            val category = currentStrategy.symbolCode
            // && binds tighter than ||: the call is refused when the code is blank, or when
            // subscribing and the symbol name is blank.
            if (category.isNullOrBlank() || !currentlySubscribed && currentStrategy.symbol.isNullOrBlank()) {
                showActivityMessage(getString(R.string.strategy_summary_unsupported))
                return
            }
            repository.updateSubscription(category, currentStrategy.symbol.orEmpty(), !currentlySubscribed)
        } else {
            repository.updateAiSubscription(item.symbolCode!!, !currentlySubscribed)
        }
        // As with favorites, the message reflects the state before the toggle.
        runAction(action, if (currentlySubscribed) R.string.strategy_summary_subscribe_removed else R.string.strategy_summary_subscribe_added)
    }

    /** 打开下单页并带入策略价位。 */
    private fun runAiStrategy() {
        val currentActivity = activity ?: return
        if (!canShowContent()) return
        if (!PrivilegeUtils.isStrategyAllowed()) {
            openOriginWebView()
            return
        }
        // Nothing opens when no projection can be built, for example with no selected item.
        val params = buildSummaryParams() ?: return
        AnalyticsUtils.reportEvent("feature_click_aiStrategy_run")
        // The order page receives the symbol code with the entry, take-profit and stop-loss values
        // from the projection.
        DeepLinkRouter.INSTANCE.navigate(currentActivity, "nativePlaceOrderPage", hashMapOf<String, Any?>(
            "symbolCode" to symbol!!.symbolCode,
            "entry" to params.entry,
            "takeProfit" to params.takeProfit,
            "stopLoss" to params.stopLoss), -1)
    }

    /** 校验收藏和订阅操作前必须已登录。 */
    private fun ensureLoggedIn(): Boolean {
        if (UserLoginHelper.isLoggedIn()) return true
        // Opens the login page as a side effect before refusing the action.
        activity?.let { StrategyNavigator.openLogin(it) }
        return false
    }

    /** 执行收藏或订阅动作，回调时校验代际。 */
    private fun runAction(source: Observable<Boolean>, success: Int) {
        val gen = generation
        val owner = ownerKey
        // While set, loadSummary, setStrategyType and both toggles refuse to start.
        submitting = true
        renderContent()
        disposables.add(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (isCurrentRequest(gen, owner)) {
                    submitting = false
                    showActivityMessage(getString(success))
                    FlutterBridge.instance.flush()
                }
            }, { e ->
                if (isCurrentRequest(gen, owner)) {
                    submitting = false
                    showActivityMessage(e.message ?: getString(R.string.retry))
                    renderContent()
                }
            }))
    }

    /** 拉取状态失败时保留动作入口并提示错误。 */
    private fun showLoadError(generation: Int, owner: String, error: Throwable) {
        // A failure for an outdated owner is ignored. Otherwise ready stays false, and the retry
        // line is shown.
        if (!isCurrentRequest(generation, owner)) return
        hasError = true
        showActivityMessage(error.message ?: getString(R.string.retry))
        renderContent()
    }

    /** 打开策略服务页。 */
    private fun openOriginWebView() {
        val currentActivity = activity ?: return
        if (!ensureLoggedIn()) return
        // Requires login first; the service page is opened with the strategy service type and a
        // "Strategy" source tag.
        DeepLinkRouter.INSTANCE.navigate(currentActivity, "goOriginWebView", hashMapOf<String, Any?>(
            "goServicePage" to SERVICE_TYPE.STRATEGY.value,
            "source" to "Strategy"), -1)
    }

    /** 打开产品历史页。 */
    private fun openDetailPage(item: StrategyItem) {
        // Users without the privilege are sent to the service page instead of the history screen.
        if (!canShowContent()) return
        if (!PrivilegeUtils.isStrategyAllowed()) {
            openOriginWebView()
            return
        }
        StrategyNavigator.openProductHistory(activity ?: return, item)
    }

    /** 打开 AI 策略详情页。 */
    private fun openOrderPage(item: StrategyItem) {
        // Same privilege gate as openDetailPage; the precision passed along comes from getDigits.
        if (!canShowContent()) return
        if (!PrivilegeUtils.isStrategyAllowed()) {
            openOriginWebView()
            return
        }
        StrategyNavigator.openAiDetail(activity ?: return, item, getDigits(item))
    }

    /** 解析策略数值精度，默认两位，供卡片和历史行复用。 */
    private fun getDigits(item: StrategyItem): Int {
        // Tries the configs for the item's symbol name, then its code, then its standard code; the
        // first precision within 0..20 wins. For example, 25 under the name is skipped, and with
        // no further match the result is 2.
        return symbolConfigs[item.symbol]?.digits?.takeIf { it in 0..20 }
            ?: symbolConfigs[item.symbolCode]?.digits?.takeIf { it in 0..20 }
            ?: symbolConfigs[item.standardCode]?.digits?.takeIf { it in 0..20 }
            ?: 2
    }

    /** 判断 AI 项是否已收藏。 */
    private fun isFavorite(item: StrategyItem): Boolean {
        // A favorite matches when either the code or the name is equal.
        return aiItems.any { favorite ->
            favorite.symbolCode == item.symbolCode || favorite.symbol == item.symbol
        }
    }

    /** 判断 AI 项是否已订阅。 */
    private fun isSubscribed(item: StrategyItem): Boolean {
        // The subscription's symbol is compared against both the item's code and its name; a null
        // field is left out instead of matching.
        return subscriptions.any { subscription ->
            listOfNotNull(item.symbolCode, item.symbol).contains(subscription.symbol)
        }
    }

    /** 构建 AI 项历史缓存使用的 Key。 */
    private fun buildItemKey(item: StrategyItem): String {
        // A code of "C", provider "P" and effective type 1 give "C|P|1".
        return "${item.symbolCode}|${item.provider}|${item.effectiveType}"
    }

    /** 从点击的周期页签更新当前选择，并同步详情与摘要。 */
    private fun setStrategyType(type: Int) {
        // Taps are ignored when a type is saved, when the type is already selected, or while
        // submitting.
        if (savedType != 0 || selectedType == type || submitting) {
            return
        }
        selectedType = type
        if (aiEnabled) refreshAiMode()
        renderContent()
        getSelectedItem()?.let(::loadItemDetail)
    }

    /** 摘要聚合响应。 */
    private data class Summary(
        val ai: List<StrategyItem> = emptyList(),
        val tc: WtStrategy? = null
    )

    companion object {

        private const val ARG_AI_MODE = "ai"
        private const val ARG_SYMBOL = "symbol"
        private const val ARG_TARGET_TYPE = "targetStrategyType"
        private const val ARG_SELECTED_TYPE = "selectedType"

        /** 创建摘要页；创建阶段只保存可序列化参数。 */
        @JvmStatic
        fun newInstance(
            symbol: WtSymbol,
            aiMode: Boolean,
            targetStrategyType: Int
        ): TradeSummaryStrategyFragment {
            // Only the symbol name, the mode flag and the target type are stored. refreshState
            // resolves the name through SymbolManager when the activity has no symbol.
            return TradeSummaryStrategyFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    // isInstantStrategy reads this flag; it is false only when a bundle exists and
                    // the flag is not true.
                    putBoolean(ARG_AI_MODE, aiMode)
                    putString(ARG_SYMBOL, symbol.symbol)
                    putInt(ARG_TARGET_TYPE, targetStrategyType)
                }
            }
        }
    }
}

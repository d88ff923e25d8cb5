package watt.app.android.activities.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import account.LoginChecker
import com.pelrivio.R
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.ListEvent
import app.autotrade.RefreshEvent
import app.autotrade.ResetEvent
import app.autotrade.Mt5AccountChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import watt.app.android.AppEnvironment
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.activities.base.MyBaseFragment
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.profile.UserProfileManager

class HomeNativeFragment : MyBaseFragment() {
    private var cardView: HomeNativeView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var generation = 0 // 每次重载递增，旧一代的回调在 runIfCurrent 中被丢弃
    private var accountGen = 0 // loadBots 请求序号，只接受最新一次的结果
    private var pendingLoads = 0
    private var pendingSections = 0
    private var calendarTomorrow = false
    private var palette = HomeFormatter.createPalette()
    private var initial = true
    private var accountMode = HomeAccountMode.UNLOGIN
    private var accountInfo = HomeAccountCard(true, "", "", "", "")
    private var banners = emptyList<HomeBanner>()
    private var newsItems = emptyList<HomeNews>()
    private var activeBots = emptyList<HomeBot>()
    private var accountLoaded = false
    private val calendarByDay = mutableMapOf<Boolean, List<HomeCalendar>>()
    private var hotBots = emptyList<HomeBot>()
    private var aiRecommendations = emptyList<HomeAiRecommendation>()
    private var aiLoading = true
    private var aiFilter = true // 推荐区当前的切换状态
    private var hotLoading = true
    private var newsLoading = true
    private var badgeCount = 0
    private var lastQuoteTime = 0L // 报价事件节流：750 毫秒内最多刷新一次

    override fun isEventBusEnabled(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home_native, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = view.findViewById<LinearLayout>(R.id.home_native_header)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.home_native_refresh)
        val scroll = view.findViewById<NestedScrollView>(R.id.home_native_scroll)
        val sections = view.findViewById<LinearLayout>(R.id.home_native_sections)
        refreshLayout = refresh
        refresh.setOnRefreshListener { reload(initial = false, showSpinner = true) }
        cardView = HomeNativeView(view.context, view.findViewById(R.id.home_native_root), header, refresh, scroll, sections, createCallbacks(), palette)
        reload(initial = true, showSpinner = false)
    }

    override fun onResume() {
        super.onResume()
        refreshPalette()
    }

    override fun onDestroyView() {
        // Invalidates callbacks that arrive after the view is gone. isCurrent also checks the
        // view.
        generation += 1
        cardView?.release()
        cardView = null
        refreshLayout = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && view != null) {
            refreshPalette()
            // The account may have changed while hidden, so it is re-read before the bots are
            // reloaded.
            accountMode = HomeAccountHelper.resolveAccountMode()
            accountInfo = HomeAccountHelper.buildAccountInfo()
            cardView?.updateAccount(accountMode, accountInfo, palette)
            cardView?.updateShortcuts(shouldShowShortcuts(), palette)
            loadBots(generation)
        }
    }

    /** 报价推送：节流后按最新报价刷新账户卡片。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuoteEvent(event: ListEvent) {
        // Quotes are ignored while hidden or logged out.
        if (isHidden || view == null || accountMode == HomeAccountMode.UNLOGIN) return
        val now = System.currentTimeMillis()
        // At most one refresh per 750 ms. Quotes at 0, 500 and 800 ms refresh at 0 and 800 only.
        if (now - lastQuoteTime < 750) return
        lastQuoteTime = now
        HomeAccountHelper.updateProfits(event)
        refreshAccountInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMT5AccountInfoChanged(event: Mt5AccountChangedEvent) {
        if (isHidden || view == null || accountMode == HomeAccountMode.UNLOGIN) return
        // Ignore account updates from any client other than the active one.
        if (event.client != TCLoginHelper.getClient()) return
        refreshAccountInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTCLoginSuccess(event: ResetEvent) {
        if (isHidden || view == null) return
        reload(initial = false, showSpinner = false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeEvent(event: RefreshEvent) {
        if (view == null) return
        palette = HomeFormatter.createPalette()
        cardView?.applyPalette(palette)
        bindAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoTradeBotsChanged(event: AutoTradeBotsChangedEvent) {
        if (view == null) return
        loadBots(generation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogin(event: UserLoginSuccessEvent) {
        if (view == null) return
        when (event.loginStatus) {
            UserLoginSuccessEvent.LoginStatus.login,
            UserLoginSuccessEvent.LoginStatus.logout -> {
                // A non-initial reload does not reset user-specific state, so the previous user's
                // bots, load flag and badge are cleared here first.
                activeBots = emptyList()
                accountLoaded = false
                badgeCount = 0
                reload(initial = false, showSpinner = false)
            }
            UserLoginSuccessEvent.LoginStatus.update -> {
                // A profile update keeps the current generation, so other loads still in flight
                // remain valid.
                loadBots(generation)
                loadBadgeCount(generation)
            }
            else -> {}
        }
    }

    private fun reload(initial: Boolean, showSpinner: Boolean) {
        // Bumping the generation makes every callback still in flight from an earlier reload fail
        // isCurrent, so late results never overwrite the new state.
        val gen = ++generation
        // Stale callbacks never decrement the counter (endLoad ignores old generations), so it
        // starts again from zero for this generation.
        pendingLoads = 0
        accountMode = HomeAccountHelper.resolveAccountMode()
        accountInfo = HomeAccountHelper.buildAccountInfo()
        if (initial) {
            this.initial = true
            hotLoading = true
            aiLoading = true
            newsLoading = true
            accountLoaded = false
            banners = emptyList()
            newsItems = emptyList()
            calendarByDay.clear()
            hotBots = emptyList()
            aiRecommendations = emptyList()
            activeBots = emptyList()
            // 首次加载等待四个回调：轮播图、新闻快讯、今日与明日经济日历；
            // 全部返回后结束首屏 loading 状态。
            pendingSections = 4
        } else {
            this.initial = false
            pendingSections = 0
        }
        // The spinner is shown only for pull-to-refresh. endLoad hides it once the pending count
        // reaches zero.
        if (showSpinner) refreshLayout?.isRefreshing = true
        // Binding before the requests go out shows the cleared state and loading placeholders
        // straight away.
        bindAll()

        // 各区块请求并行发出；回调仅在 gen 仍为当前代时生效。
        beginLoad()
        HomeNativeRepository.loadMarketData { list ->
            runIfCurrent(gen) {
                // A null list means the request failed. The first load falls back to empty, while
                // a refresh keeps what is already on screen.
                banners = if (list != null) list else if (initial) emptyList() else banners
                countDownSection()
                cardView?.updateBanners(banners, palette)
            }
        }
        beginLoad()
        HomeNativeRepository.loadNewsFlashes { list ->
            runIfCurrent(gen) {
                newsItems = if (list != null) list else if (initial) emptyList() else newsItems
                newsLoading = false
                countDownSection()
                cardView?.updateNews(newsItems, newsLoading, palette)
            }
        }
        loadCalendar(gen, initial)
        beginLoad()
        HomeNativeRepository.loadHotBots { list ->
            runIfCurrent(gen) {
                hotBots = if (list != null) list else if (initial) emptyList() else hotBots
                hotLoading = false
                bindRecommendations()
            }
        }
        loadAiRecommendations(gen, initial)
        loadBots(gen)
        loadBadgeCount(gen)
    }

    private fun loadCalendar(gen: Int, initial: Boolean) {
        // false is today and true is tomorrow. Both are loaded up front so switching tabs needs no
        // request.
        listOf(false, true).forEach { isTomorrow ->
            beginLoad()
            HomeNativeRepository.loadEconomicCalendar(isTomorrow) { items ->
                runIfCurrent(gen) {
                    if (items != null) {
                        // A failure keeps the cached day. Only the first failure stores an empty
                        // list, because a missing entry is what bindCalendar shows as loading.
                        calendarByDay[isTomorrow] = items
                    } else if (!calendarByDay.containsKey(isTomorrow)) {
                        calendarByDay[isTomorrow] = emptyList()
                    }
                    // Both days are fetched, but only the day currently selected is redrawn.
                    if (isTomorrow == calendarTomorrow) bindCalendar()
                    // Only the first load counts down. Refreshes start with pendingSections at 0,
                    // where countDownSection does nothing.
                    if (initial) countDownSection()
                }
            }
        }
    }

    private fun loadAiRecommendations(gen: Int, initial: Boolean) {
        beginLoad()
        HomeNativeRepository.loadAiRecommendations { list ->
            runIfCurrent(gen) {
                aiRecommendations = if (list != null) list else if (initial) emptyList() else aiRecommendations
                aiLoading = false
                bindRecommendations()
            }
        }
    }

    private fun loadBots(gen: Int) {
        val userId = UserProfileManager.getInstance().getUid().orEmpty()
        // With no user or no account there is nothing to fetch. Marking the data as loaded hides
        // the summary without any request.
        if (userId.isEmpty() || accountMode == HomeAccountMode.UNLOGIN) {
            activeBots = emptyList()
            accountLoaded = true
            cardView?.updatePopularBots(false, activeBots, palette)
            return
        }
        // Within one generation a newer loadBots call supersedes an older one. The older result is
        // dropped at the check below but still ends its load.
        val load = ++accountGen
        beginLoad()
        HomeNativeRepository.loadActiveBots(userId) { bots ->
            runIfCurrent(gen) {
                if (load != accountGen) return@runIfCurrent
                // A null result is treated as a failure: keep the bots already shown once loaded,
                // otherwise show none.
                activeBots = bots ?: if (accountLoaded) activeBots else emptyList()
                accountLoaded = true
                cardView?.updatePopularBots(showBotSummary(), activeBots, palette)
            }
        }
    }

    // 未登录时清零角标，否则向服务端拉取未读数。
    private fun loadBadgeCount(gen: Int) {
        // When logged out no request is made and no load is begun, so the spinner is not held
        // open.
        if (!LoginChecker.isLoggedIn()) {
            badgeCount = 0
            cardView?.setUnreadCount(0)
            return
        }
        beginLoad()
        HomeNativeRepository.loadBannerItems { total ->
            runIfCurrent(gen) {
                badgeCount = total
                cardView?.setUnreadCount(total)
            }
        }
    }

    private fun bindAll() {
        val card = cardView ?: return
        card.updateAccount(accountMode, accountInfo, palette)
        card.updatePopularBots(showBotSummary(), activeBots, palette)
        card.updateShortcuts(shouldShowShortcuts(), palette)
        card.updateBanners(banners, palette)
        bindRecommendations()
        card.updateNews(newsItems, newsLoading, palette)
        bindCalendar()
        card.setUnreadCount(badgeCount)
    }

    private fun bindRecommendations() {
        cardView?.updateBotSection(hotBots, hotLoading, palette, aiRecommendations, aiLoading, aiFilter)
    }

    private fun bindCalendar() {
        val events = calendarByDay[calendarTomorrow]
        // A day with no entry yet is passed as still loading rather than as empty.
        cardView?.updateCalendar(events ?: emptyList(), events == null, palette, calendarTomorrow)
    }

    private fun refreshAccountInfo() {
        val pair = HomeAccountHelper.computeProfitSummary()
        // Only equity and balance change on a quote; the other account fields are kept.
        accountInfo = accountInfo.copy(assetText = pair.first, profitText = pair.second)
        cardView?.updateAccountCard(accountInfo, palette)
    }

    private fun createCallbacks() = HomeCallbacks(
        pageBusy = { initial },
        onSearch = { activity?.let(HomeNavigator::openSymbolSearch) },
        onAiTalk = { activity?.let(HomeNavigator::showDialog) },
        onService = { activity?.let(HomeNavigator::runActivityHelper) },
        onMessages = { activity?.let(HomeNavigator::openAllMessages) },
        onLogin = { activity?.let(HomeNavigator::promptLogin) },
        onLinkAccount = { activity?.let(HomeNavigator::openSwitchAccount) },
        onTrade = { activity?.let(HomeNavigator::openMainTab) },
        onShortcut = { shortcut -> activity?.let { HomeNavigator.openShortcut(it, shortcut, accountMode, initial) } },
        onBanner = { url -> if (url != null) activity?.let { HomeNavigator.openUrl(it, url) } },
        onHotMore = { activity?.let { HomeNavigator.openAutoTradeTab(it, aiFilter) } },
        onBot = { bot -> activity?.let { HomeNavigator.openBotDetail(it, bot) } },
        onCopyBot = { bot -> activity?.let { HomeNavigator.openBotCreate(it, bot) } },
        onNewsMore = { activity?.let(HomeNavigator::openNews) },
        onNews = { item -> activity?.let { HomeNavigator.openNewsDetail(it, item) } },
        onCalendarMore = { activity?.let(HomeNavigator::openCalendar) },
        onCalendar = { item -> activity?.let { HomeNavigator.openCalendarDetail(it, item) } },
        onStateBar = { activity?.let(HomeNavigator::openAutoTrade) },
        onCalendarDay = { tomorrow -> setCalendarTomorrow(tomorrow) },
        onHotMode = { ai -> setAiFilter(ai) },
        onAiRecommendation = { item -> activity?.let { HomeNavigator.openAIParamDetail(it, item) } },
        onCopyAiRecommendation = { item -> activity?.let { HomeNavigator.openGridCreate(it, item) } },
        onAiBacktest = { item -> activity?.let { HomeNavigator.openBacktestDetail(it, item) } }
    )

    private fun setCalendarTomorrow(tomorrow: Boolean) {
        // Same value: skip the rebind.
        if (calendarTomorrow == tomorrow) return
        calendarTomorrow = tomorrow
        bindCalendar()
    }

    private fun setAiFilter(ai: Boolean) {
        if (aiFilter == ai) return
        aiFilter = ai
        bindRecommendations()
    }

    private fun shouldShowShortcuts(): Boolean =
        !AppEnvironment.isEuRegion()

    /**
     * The summary needs a logged-in account, a user id, a finished load and at least one bot.
     */
    private fun showBotSummary(): Boolean =
        accountMode != HomeAccountMode.UNLOGIN && UserProfileManager.getInstance().getUid().orEmpty().isNotEmpty() &&
            accountLoaded && activeBots.isNotEmpty()

    private fun beginLoad() {
        pendingLoads += 1
    }

    /**
     * Only loads of the current generation count. Clamping at zero keeps the spinner logic sane if
     * more callbacks end than were begun.
     */
    private fun endLoad(gen: Int) {
        if (gen != generation) return
        pendingLoads = (pendingLoads - 1).coerceAtLeast(0)
        if (pendingLoads == 0) refreshLayout?.isRefreshing = false
    }

    /**
     * endLoad runs on both paths so every beginLoad is matched, even when the result is discarded.
     */
    private fun runIfCurrent(gen: Int, block: () -> Unit) {
        if (!isCurrent(gen)) {
            endLoad(gen)
            return
        }
        block()
        endLoad(gen)
    }

    private fun countDownSection() {
        if (pendingSections <= 0) return
        pendingSections -= 1
        // Clearing initial ends the first-screen loading state that isLoading reports to the card.
        if (pendingSections == 0) initial = false
    }

    private fun isCurrent(gen: Int): Boolean = gen == generation && isAdded && view != null

    private fun refreshPalette() {
        if (view == null) return
        val latest = HomeFormatter.createPalette()
        // Only the background and text colours decide whether a full rebind is needed.
        if (latest.backgroundColor != palette.backgroundColor || latest.textColor != palette.textColor) {
            palette = latest
            cardView?.applyPalette(latest)
            bindAll()
        }
    }
}

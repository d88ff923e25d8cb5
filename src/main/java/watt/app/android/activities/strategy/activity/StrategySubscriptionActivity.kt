/*
 * Shows every product from the loaded symbol map as a row with a subscribe switch, marked from the
 * user's strategy subscriptions. loadData starts two parallel requests, the subscription list and
 * the symbol map, and each result is merged into rows by refreshPage. Stale results are dropped by
 * comparing a captured generation, request serial and user id. A toggle is held in
 * pendingSubscriptions while its update runs; on success the list is patched locally and then
 * reloaded from the server. Login, theme and strategy-change events arrive through EventBus on the
 * main thread.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.autotrade.RefreshEvent
import app.autotrade.StrategyChangedEvent
import account.LoginChecker
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import kotlin.comparisons.compareValues
import org.greenrobot.eventbus.ThreadMode
import lannora.StrategyPageStyle
import watt.app.android.AppEnvironment
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.strategy.view.SubscriptionListView
import watt.app.android.activities.strategy.view.SubscriptionProductRow
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.profile.UserProfileManager
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySubscription
import watt.app.android.strategy.StrategySymbol
import watt.app.android.strategy.isSymbolUsable
import watt.app.android.utils.FlutterBridge
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic
import com.pelrivio.R
import java.util.Locale

class StrategySubscriptionActivity : MyBaseActivity() {

    /**
     * Bumped by onDestroy and resetForUser; callbacks capture it, and isSessionValid rejects them
     * once it has moved on.
     */
    private var generation: Int = 0

    /**
     * Incremented by every load and every toggle, so only the newest load applies its results: a
     * load started as serial 3 and then overtaken by a toggle (serial 4) is ignored when it
     * returns.
     */
    private var requestSerial: Int = 0

    /**
     * True only after the subscription list has loaded successfully; toggles are refused until
     * then.
     */
    private var loaded: Boolean = false

    private var loading: Boolean = false

    private var loadFailed: Boolean = false

    private var mapLoading: Boolean = false

    /**
     * When set, its message takes precedence over loadFailed's in refreshPage.
     */
    private var productsError: Boolean = false

    /**
     * Symbol to requested state for updates in flight. While it is non-empty, loadData returns
     * early and onStrategyChanged ignores events, and isSubscribed reads it before the list.
     */
    private val pendingSubscriptions: LinkedHashMap<String?, Boolean> = LinkedHashMap()

    /**
     * True only during refreshSilently's notify call, so a StrategyChangedEvent delivered within
     * that call does not start a reload.
     */
    private var ignoreChanges: Boolean = false

    /**
     * Kept apart from the base disposables so that a new load or a toggle can cancel only the
     * previous load pair.
     */
    private var strategyDisposable: Disposable? = null

    private var mapDisposable: Disposable? = null

    private var page: SubscriptionListView? = null

    private val repository: StrategyRepository = StrategyRepository()

    private var strategies: List<StrategySubscription> = emptyList()

    /**
     * Kept from the previous load when a new map arrives empty.
     */
    private var symbolMap: Map<String, StrategySymbol> = emptyMap()

    /**
     * Empty until resetForUser stores the current uid; onResume compares it with the logged-in uid
     * to detect a user switch.
     */
    private var userId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_subscription)
        this.titleBar.setTitle(R.string.strategy_subscription_title)
        this.titleBar.backButton.setOnClickListener { it: View? ->
            this.finish()
        }
        this.titleBar.companyText.visibility = View.GONE
        // The first callback handles switch toggles; the second reruns loadData.
        this.page = SubscriptionListView(
            this,
            { product, subscribed -> toggleSubscription(product, subscribed) },
            { loadData() }
        )
        (this.findViewById<View?>(R.id.strategy_subscription_content) as FrameLayout)
            .addView(page!!.rootLayout, ViewGroup.LayoutParams(-1, -1))
        if (!LoginChecker.isLoggedIn()) {
            // 701 is the code onActivityResult checks: returning from it still logged out finishes
            // the activity.
            requestLogin(701)
        }
    }

    protected override fun onDestroy() {
        // Any callback still in flight now fails isSessionValid.
        this.generation += 1
        page?.clearAdapter()
        super.onDestroy()
    }

    protected override fun onResume() {
        super.onResume()
        if (this.page == null) {
            return
        }
        if (!LoginChecker.isLoggedIn()) {
            refreshPage()
            return
        }
        // On the first resume userId is still empty, so a real uid triggers resetForUser before
        // the load; a null uid maps to "" and matches.
        val loggedInUserId = UserProfileManager.getInstance().getUid() ?: ""
        if (!this.userId.equals(loggedInUserId)) {
            resetForUser()
        }
        // While a toggle is pending, only redraw; loadData would return early anyway.
        if (this.pendingSubscriptions.isEmpty()) {
            loadData()
        } else {
            refreshPage()
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 701 && !LoginChecker.isLoggedIn()) {
            this.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChanged(event: UserLoginSuccessEvent) {
        if (this.page == null) {
            return
        }
        val loggedInUserId = UserProfileManager.getInstance().getUid() ?: ""
        // Same user and still logged in: nothing to reload.
        if (this.userId.equals(loggedInUserId) && LoginChecker.isLoggedIn()) {
            refreshPage()
            return
        }
        resetForUser()
        if (LoginChecker.isLoggedIn()) {
            loadData()
        } else {
            this.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        refreshPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrategyChanged(event: StrategyChangedEvent) {
        // Only events with a null strategyType reload the list.
        if (this.page == null || this.ignoreChanges || !this.pendingSubscriptions.isEmpty() || event.strategyType != null) {
            return
        }
        loadData()
    }

    private fun loadData() {
        if (!LoginChecker.isLoggedIn() || !this.pendingSubscriptions.isEmpty()) {
            return
        }
        if (this.isFinishing) {
            return
        }
        // Snapshot of generation, user and serial that each callback compares against before
        // touching state.
        val loadGeneration = this.generation
        val loadUserId = this.userId
        val serial = (this.requestSerial + 1).also { this.requestSerial = it }
        // Disposing the previous pair stops its callbacks; the serial check also covers results
        // already queued.
        this.strategyDisposable?.dispose()
        this.mapDisposable?.dispose()

        this.loading = true
        this.mapLoading = true
        // Redraws with both loading flags set before any result arrives.
        refreshPage()

        this.strategyDisposable = repository.fetchAiSubscribeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { strategies ->
                    if (!isSessionValid(loadGeneration, loadUserId) || serial != requestSerial) {
                        return@Consumer
                    }
                    // Duplicates are removed by resolveDisplayName, keeping the first of each key.
                    // Because the two requests race, symbolMap may still be the previous or an
                    // empty map at this point.
                    this.strategies = strategies
                        .map { StrategySubscription.fromEntity(it) }
                        .distinctBy { it.resolveDisplayName(this.symbolMap.values) }
                    this.loaded = true
                    this.loading = false
                    this.loadFailed = false
                    refreshPage()
                },
                Consumer { throwable ->
                    if (!isSessionValid(loadGeneration, loadUserId) || serial != requestSerial) {
                        return@Consumer
                    }
                    this.loading = false
                    this.loadFailed = true
                    refreshPage()
                }
            )
            .also { this.disposables.add(it) }

        this.mapDisposable = repository.loadSymbols(applicationContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { map ->
                    if (!isSessionValid(loadGeneration, loadUserId) || serial != requestSerial) {
                        return@Consumer
                    }
                    // An empty map keeps the old products on screen but still reports
                    // productsError.
                    if (map.isNotEmpty()) {
                        this.symbolMap = map
                    }
                    this.mapLoading = false
                    this.productsError = map.isEmpty()
                    refreshPage()
                },
                Consumer { throwable ->
                    if (!isSessionValid(loadGeneration, loadUserId) || serial != requestSerial) {
                        return@Consumer
                    }
                    this.mapLoading = false
                    this.productsError = true
                    refreshPage()
                }
            )
            .also { this.disposables.add(it) }
    }

    private fun refreshPage() {
        val page = this.page ?: return
        // Product errors win over list errors; with neither set, no message is shown.
        val error = when {
            this.productsError -> this.getString(R.string.strategy_subscription_products_error)
            this.loadFailed -> this.getString(R.string.strategy_subscription_load_error)
            else -> null
        }
        // Sorted by display name, falling back to the code when the name is blank
        val products = this.symbolMap.values.sortedWith(Comparator { first, second ->
            compareValues(
                first.standardCode?.takeIf { it.isNotBlank() } ?: first.symbol,
                second.standardCode?.takeIf { it.isNotBlank() } ?: second.symbol
            )
        })
        val rows = products.map { product: StrategySymbol ->
            SubscriptionProductRow(
                product,
                this.localizedName(product),
                this.isSubscribed(product),
                this.pendingSubscriptions.containsKey(product.symbol)
            )
        }
        // The spinner shows only while the map is loading with nothing yet to display; the third
        // flag requires a successful list load and a login.
        page.setData(
            rows,
            this.mapLoading && this.symbolMap.isEmpty(),
            this.loaded && !this.loadFailed && LoginChecker.isLoggedIn(),
            error,
            StrategyPageStyle.currentPalette()
        )
        // The pull indicator stops only once both requests have finished, whether they succeeded
        // or failed.
        if (!this.loading && !this.mapLoading) {
            page.refreshLayout.setRefreshing(false)
        }
    }

    private fun resetForUser() {
        this.generation += 1
        // Cancels in-flight work; symbolMap is kept, so the product rows survive a user switch.
        this.disposables.clear()
        this.strategies = emptyList()
        this.userId = UserProfileManager.getInstance().getUid() ?: ""
        this.loaded = false
        this.loading = false
        this.loadFailed = false
        this.mapLoading = false
        this.productsError = false
        this.pendingSubscriptions.clear()
        refreshPage()
    }

    private fun toggleSubscription(product: StrategySymbol, subscribe: Boolean) {
        // A blank symbol cannot be a pending key, so the toggle is refused and the row redrawn
        // back.
        val key = product.symbol.takeIf { it.isNotBlank() }
        if (key == null) {
            refreshPage()
            return
        }
        // Only one update per symbol at a time, and only after a successful list load.
        if (pendingSubscriptions.containsKey(key) || !loaded || loadFailed || !LoginChecker.isLoggedIn()) {
            refreshPage()
            return
        }
        // Current state comes from the loaded list, not from pending entries.
        val active = strategies.any { it.matchesSymbol(product) }
        // Does nothing when the product is already in the requested state, or when the product
        // can't be subscribed to (disabled or without a code).
        if (subscribe == active || (subscribe && !product.isSymbolUsable())) {
            refreshPage()
            return
        }
        // Only subscribing needs the privilege; without it the service page opens instead.
        if (subscribe && !PrivilegeUtils.isStrategyAllowed()) {
            refreshPage()
            requestStrategyService()
            return
        }

        val updateGeneration = generation
        val updateUserId = userId
        // Cancels any running load so it cannot overwrite strategies while the update is pending,
        // and clears the loading flags so the indicator stops.
        requestSerial++
        strategyDisposable?.dispose()
        mapDisposable?.dispose()
        loading = false
        mapLoading = false
        // Marked before the request, so the row already shows the requested state through
        // isSubscribed.
        pendingSubscriptions[key] = subscribe
        refreshPage()

        repository.updateAiSubscription(key, subscribe)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // Only the session is checked here, not the serial, so a later load does not
                    // discard this result.
                    if (!isSessionValid(updateGeneration, updateUserId)) {
                        return@Consumer
                    }
                    // Drop every strategy on this symbol, then add a local entry when subscribed.
                    strategies = strategies
                        .filter { !it.matchesSymbol(product) }
                        .let { remaining ->
                            if (subscribe) (remaining + StrategySubscription(key, "AI", 0, "", System.currentTimeMillis())) else remaining
                        }
                    // Removed before loadData, which returns early while any entry is pending.
                    pendingSubscriptions.remove(key)
                    // Broadcasts the change while ignoreChanges is set, then reconciles through
                    // loadData.
                    refreshSilently()
                    refreshPage()
                    // The simulated state is optimistic; reconcile with the server.
                    loadData()
                },
                Consumer { error ->
                    if (!isSessionValid(updateGeneration, updateUserId)) {
                        return@Consumer
                    }
                    // Dropping the pending entry returns the row to the state taken from the list.
                    pendingSubscriptions.remove(key)
                    showToast(error.message ?: getString(R.string.strategy_subscription_update_error))
                    refreshPage()
                    loadData()
                }
            )
            .also { disposables.add(it) }
    }

    private fun requestStrategyService() {
        openServicePage(ApiDic.SERVICE_TYPE.STRATEGY.getValue(), "Strategy")
    }

    private fun isSubscribed(product: StrategySymbol): Boolean {
        // A pending value wins: a pending false shows unchecked even while the list still matches
        // the product.
        return pendingSubscriptions[product.symbol] ?: strategies.any { it.matchesSymbol(product) }
    }

    private fun refreshSilently() {
        ignoreChanges = true
        // The finally block clears the flag even if the notify call throws.
        try {
            FlutterBridge.instance.notifyStrategyChanged()
        } finally {
            ignoreChanges = false
        }
    }

    private fun isSessionValid(expectedGeneration: Int, expectedUserId: String): Boolean {
        // All five checks must pass: same generation, not finishing or destroyed, logged in, same
        // uid (null counts as "").
        val currentUserId = UserProfileManager.getInstance().getUid() ?: ""
        return expectedGeneration == generation &&
            !isFinishing &&
            !isDestroyed &&
            LoginChecker.isLoggedIn() &&
            currentUserId == expectedUserId
    }

    private fun localizedName(product: StrategySymbol): String {
        // The preference value is lowercased. Any value other than zh_cn or zh_tw uses the English
        // name, falling back to the standard code and then the symbol when that name is blank.
        val language = AppEnvironment.getApiConfig().getLanguage()
            .orEmpty()
            .lowercase(Locale.US)
        return when (language) {
            "zh_cn" -> product.name
            "zh_tw" -> product.nameTw
            else -> product.nameEn
        }?.takeIf { it.isNotBlank() }
            ?: product.standardCode?.takeIf { it.isNotBlank() }
            ?: product.symbol
    }

    companion object {
        /**
         * Starts the activity with no extras; onCreate needs none.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, StrategySubscriptionActivity::class.java)
        }
    }
}

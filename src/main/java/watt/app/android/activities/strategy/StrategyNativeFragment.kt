/*
 * Shows strategy items in a native page, split into an all-items tab and a favorites tab, with an
 * optional type filter. loadData zips the score list, the favorites and the symbol map into one
 * Snapshot on an IO thread, keeps the lists that loaded without error, and calls refreshPage,
 * which filters the cached lists and hands them to StrategyNativePage.render. A loadGeneration
 * counter is bumped on every load, on view teardown and on login or logout, so a result that
 * arrives late is dropped. Lifecycle callbacks and EventBus handlers either re-render from cached
 * state or reload, and needsReload defers a reload until the fragment resumes.
 */
package watt.app.android.activities.strategy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.Subscribe
import app.autotrade.RefreshEvent
import app.autotrade.ResetEvent
import app.autotrade.StrategyChangedEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import account.LoginChecker
import org.greenrobot.eventbus.ThreadMode
import lannora.AppTheme
import lannora.StrategyPageStyle
import app.theme.StrategyStyleHelper
import watt.app.android.AppEnvironment
import watt.app.android.activities.base.MyBaseFragment
import watt.app.android.activities.strategy.activity.StrategyAiDetailActivity
import watt.app.android.activities.strategy.activity.StrategyPreferenceActivity
import watt.app.android.activities.strategy.activity.StrategyProductFavoritesActivity
import watt.app.android.activities.strategy.activity.StrategySubscriptionActivity
import watt.app.android.activities.strategy.view.StrategyCallbacks
import watt.app.android.activities.strategy.view.StrategyNativePage
import watt.app.android.activities.webview.activity.WebViewActivity
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.preference.StrategyPreferences
import watt.app.android.profile.UserProfileManager
import watt.app.android.strategy.StrategySymbol
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyRepository
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic

class StrategyNativeFragment : MyBaseFragment() {
    private val strategyRepository = StrategyRepository()

    private var nativePage: StrategyNativePage? = null
    /**
     * 0 shows allItems and 1 shows favoriteItems; a saved value is restored only if it is in 0..1.
     */
    private var strategyTab = 0
    /**
     * 0 shows every item; any other value keeps only items whose effectiveType equals it.
     */
    private var strategyType = 0
    /**
     * Comes from StrategyPreferences or a StrategyChangedEvent; a nonzero value overrides
     * strategyType and hides the type filter.
     */
    private var storedType = 0
    private var themeConfig: AppTheme = StrategyPageStyle.defaultTheme()
    private var allItems = emptyList<StrategyItem>()
    private var favoriteItems = emptyList<StrategyItem>()
    private var symbolNames = emptyMap<String, StrategySymbol>()
    private var loading = true
    /**
     * Each subscriber captures the value current when its load started and compares it on delivery
     * to tell whether it was superseded.
     */
    private var loadGeneration = 0
    private var listLoadFailed = false
    /**
     * Set before leaving for screens that may change favorites or access; onResume consumes it and
     * reloads once.
     */
    private var needsReload = false

    private fun createPageCallbacks() = StrategyCallbacks(
        selectTab = { tab ->
            if (strategyTab != tab) {
                // Both lists are already cached, so switching tabs only re-renders and makes no
                // request.
                strategyTab = tab
                refreshPage()
            }
        },
        selectType = { type ->
            if (storedType == 0 && strategyType != type) {
                // Only reached while storedType is 0, so a stored type keeps the filter locked.
                strategyType = type
                refreshPage()
            }
        },
        refresh = { loadData(includePlaza = strategyTab == 0 || !listLoadFailed, showSpinner = true) },
        guide = {
            activity?.let { currentActivity ->
                startActivity(WebViewActivity.newIntent(currentActivity, AppEnvironment.getStrategyUrl()))
            }
        },
        preferences = {
            activity?.let { currentActivity ->
                startActivity(StrategyPreferenceActivity.createIntent(currentActivity))
            }
        },
        addProduct = {
            needsReload = true
            if (!LoginChecker.isLoggedIn()) {
                // needsReload is already set, so coming back after login makes onResume reload
                // with the new user.
                showLogin()
            } else {
                activity?.let { currentActivity ->
                    startActivity(StrategyProductFavoritesActivity.createIntent(currentActivity, strategyType))
                }
            }
        },
        login = {
            showLogin()
        },
        openStrategy = { item ->
            needsReload = true
            AnalyticsUtils.reportEvent("feature_click_aiStrategy_insight")
            if (!LoginChecker.isLoggedIn()) {
                showLogin()
            } else if (!PrivilegeUtils.isStrategyAllowed()) {
                // A logged-in user without the privilege gets the service web page instead of the
                // detail screen.
                openWebPage(ApiDic.SERVICE_TYPE.STRATEGY.getValue(), "Strategy")
            } else {
                // The type comes from the same symbol map the list uses, so the detail screen gets
                // the category shown in the list.
                activity?.let { currentActivity ->
                    startActivity(StrategyAiDetailActivity.createSignalDetailIntent(currentActivity, item, getItemType(item)))
                }
            }
        },
        subscriptions = {
            activity?.let { currentActivity ->
                startActivity(StrategySubscriptionActivity.createIntent(currentActivity))
            }
        },
    )

    /**
     * Without a context the previous storedType stays; a stored 0 leaves the user's own
     * strategyType selection untouched.
     */
    private fun refreshStoredType() {
        context?.let { appContext ->
            storedType = StrategyPreferences.getStrategyType(appContext)
        }
        if (storedType != 0) {
            strategyType = storedType
        }
    }

    /**
     * Without a symbol entry, the first non-blank of four fields is trimmed and used. For example,
     * a blank standardCode and strategyName " Alpha " give "Alpha", and all four null or blank
     * give "--".
     */
    private fun getItemTitle(item: StrategyItem): String {
        val symbol = symbolNames[item.symbol]
        if (symbol != null) {
            val language = AppEnvironment.getApiConfig().language.orEmpty()
            return symbol.getLocalizedName(item, language)
        }
        return listOf(item.standardCode, item.strategyName, item.symbol, item.symbolCode)
            .firstOrNull { !it.isNullOrBlank() }
            ?.trim()
            .orEmpty()
            .ifEmpty { "--" }
    }

    private fun getItemType(item: StrategyItem): Int =
        StrategyStyleHelper.resolveSymbolCategory(item, symbolNames)

    private fun loadData(includePlaza: Boolean, showSpinner: Boolean) {
        val appContext = context ?: return
        val generation = ++loadGeneration
        val requestUserId = UserProfileManager.getInstance().uid.orEmpty()
        // Clearing drops earlier subscriptions; the generation check in the subscriber still
        // guards any result that gets through.
        disposables.clear()
        loading = !listLoadFailed
        nativePage?.refreshLayout()?.setRefreshing(showSpinner)
        refreshPage()

        // onErrorReturn turns a failure into a ListLoad that carries the error, so zip still emits
        // and the other lists are used; with includePlaza false the cached allItems are reused
        // without a request.
        val allSource: Observable<ListLoad> = if (includePlaza) {
            strategyRepository.scoreList()
                .map<ListLoad> { items -> ListLoad(items = items) }
                .onErrorReturn { error -> ListLoad(emptyList(), error) }
        } else {
            Observable.just(ListLoad(allItems))
        }
        // Logged-out users get an empty favorites list with no request.
        val favoriteSource: Observable<ListLoad> = if (LoginChecker.isLoggedIn()) {
            strategyRepository.fetchFavorites()
                .map<ListLoad> { items -> ListLoad(items = items) }
                .onErrorReturn { error -> ListLoad(emptyList(), error) }
        } else {
            Observable.just(ListLoad(emptyList()))
        }
        // The symbol map is fetched only while the cache is empty. This source has no
        // onErrorReturn, so its failure ends the zip in the error consumer.
        val symbolSource = if (symbolNames.isNotEmpty()) {
            Observable.just(symbolNames)
        } else {
            strategyRepository.loadSymbols(appContext.applicationContext)
        }
        val disposable = Observable.zip(
            allSource,
            favoriteSource,
            symbolSource,
        ) { all: ListLoad, favorites: ListLoad, symbols: Map<String, StrategySymbol> ->
            Snapshot(all, favorites, symbols)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { snapshot ->
                    // Drop results of a superseded load or of a different user
                    if (
                        generation != loadGeneration ||
                        view == null ||
                        requestUserId != UserProfileManager.getInstance().uid.orEmpty()
                    ) {
                        // The check also covers a user switch during the request, so one account's
                        // lists are never stored for another.
                        return@subscribe
                    }
                    // A list that failed keeps its previous items instead of being cleared.
                    if (snapshot.all.error == null) {
                        allItems = snapshot.all.items
                    }
                    if (snapshot.favorites.error == null) {
                        favoriteItems = snapshot.favorites.items
                    }
                    symbolNames = snapshot.symbols
                    listLoadFailed = listLoadFailed || snapshot.all.error == null
                    loading = false
                    nativePage?.refreshLayout()?.setRefreshing(false)
                    // After rendering, the all-list error message takes precedence over the
                    // favorites one, and a blank message is not shown.
                    refreshPage()
                    (snapshot.all.error ?: snapshot.favorites.error)
                        ?.message
                        ?.takeIf { it.isNotBlank() }
                        ?.let(::showError)
                },
                { error ->
                    if (generation == loadGeneration && view != null) {
                        // Reached mainly through the symbol load, because both list sources turn
                        // their errors into values; state is left as is, apart from stopping the
                        // spinner.
                        loading = false
                        nativePage?.refreshLayout()?.setRefreshing(false)
                        refreshPage()
                        error.message?.let(::showError)
                    }
                },
            )
        disposables.add(disposable)
    }

    /**
     * The filter runs on every render. For example, with strategyType 2 only items whose
     * effectiveType is 2 are passed, and with 0 the whole tab list is passed.
     */
    private fun refreshPage() {
        nativePage?.render(
            items = (if (strategyTab == 1) favoriteItems else allItems)
                .filter { strategyType == 0 || it.effectiveType == strategyType },
            strategyType = strategyTab,
            selectedType = strategyType,
            showTypeFilter = storedType == 0,
            loggedIn = LoginChecker.isLoggedIn(),
            privileged = PrivilegeUtils.isStrategyAllowed(),
            loading = loading,
            themeConfig = themeConfig,
            titleForItem = ::getItemTitle,
            typeForItem = ::getItemType,
        )
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // getInt returns 0 for a missing key; an out-of-range value keeps the current tab.
        if (savedInstanceState != null) {
            val storedTab = savedInstanceState.getInt(KEY_TAB)
            strategyTab = if (storedTab in 0..1) storedTab else strategyTab
        }
        if (savedInstanceState != null) {
            val storedType = savedInstanceState.getInt(KEY_TYPE)
            strategyType = if (storedType in 0..2) storedType else strategyType
        }
        // The page is built with the current theme; later theme changes reach it through render.
        val page = StrategyNativePage(inflater.context, createPageCallbacks(), themeConfig)
        nativePage = page
        return page.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshStoredType()
        // The first load always requests the score list and shows no spinner.
        loadData(includePlaza = true, showSpinner = false)
    }

    override fun onDestroyView() {
        // Bumping here makes a load still in flight be dropped even if a new view exists by the
        // time it delivers.
        loadGeneration++
        nativePage?.release()
        nativePage = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && view != null) {
            refreshStoredType()
            // The reload starts here, so a pending needsReload would only cause a second one in
            // onResume.
            needsReload = false
            loadData(includePlaza = !listLoadFailed, showSpinner = false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-renders on every resume because login and privilege state may have changed elsewhere;
        // it reloads only when flagged.
        if (!isHidden && nativePage != null) {
            refreshStoredType()
            refreshPage()
            if (needsReload) {
                needsReload = false
                loadData(includePlaza = !listLoadFailed, showSpinner = false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB, strategyTab)
        outState.putInt(KEY_TYPE, strategyType)
        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrategyChanged(event: StrategyChangedEvent) {
        val eventType = event.strategyType
        if (eventType != null) {
            // For example, eventType 2 locks the filter to type 2, while eventType 5 becomes 0,
            // which unlocks the filter and leaves strategyType as it was.
            storedType = if (eventType in 0..2) eventType else 0
            if (storedType != 0) {
                strategyType = storedType
            }
            refreshPage()
            return
        }
        // An event without a type means the data changed: reload now if shown and resumed,
        // otherwise defer to onResume.
        if (view != null && !isHidden && isResumed) {
            loadData(includePlaza = !listLoadFailed, showSpinner = false)
        } else {
            needsReload = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // The theme is re-read and the page re-rendered with it, with no reload.
        themeConfig = StrategyPageStyle.defaultTheme()
        if (view != null) {
            refreshPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountChanged(event: ResetEvent) {
        // Re-renders so login and privilege state are read again; the cached lists are not
        // reloaded.
        if (view != null) {
            refreshPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChanged(event: UserLoginSuccessEvent) {
        if (
            event.getLoginStatus() == UserLoginSuccessEvent.LoginStatus.login ||
            event.getLoginStatus() == UserLoginSuccessEvent.LoginStatus.logout
        ) {
            // Invalidates loads made for the previous user and drops their favorites before
            // anything else can render them.
            loadGeneration++
            disposables?.clear()
            favoriteItems = emptyList()
            needsReload = true
            // While hidden the reload waits in needsReload for onResume.
            if (view != null && !isHidden) {
                needsReload = false
                loadData(includePlaza = true, showSpinner = false)
            }
        } else if (view != null) {
            // Other statuses only re-render from cached state.
            refreshPage()
        }
    }

    /**
     * When error is non-null, items is an empty placeholder and the caller keeps its old list.
     */
    private data class ListLoad(
        val items: List<StrategyItem>,
        val error: Throwable? = null,
    )

    /**
     * Holds one zip emission: both list results and the symbol map.
     */
    private data class Snapshot(
        val all: ListLoad,
        val favorites: ListLoad,
        val symbols: Map<String, StrategySymbol>,
    )

    /**
     * Keys for the tab and type kept across recreation through onSaveInstanceState.
     */
    private companion object {
        private const val KEY_TAB = "strategyTab"
        private const val KEY_TYPE = "strategyType"
    }
}

/*
 * Builds a strategy detail page as a vertical layout: a scrollable content area with a status
 * panel stacked over it, and an action bar underneath. loadStrategy first asks for the
 * subscription status and then for the strategy detail. Both requests run on the io scheduler and
 * deliver to the main thread, where renderContent rebuilds the content and the action bar. A
 * failed load with nothing cached shows a status view whose retry calls loadStrategy again.
 * toggleSubscribe runs login, privilege, device key and symbol checks before sending a
 * subscription change. Every subscription goes into the shared disposables, so whoever owns it
 * controls cancellation.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import app.session.UserLoginHelper
import app.theme.ThemePalette

import com.pelrivio.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

import watt.app.android.AppEnvironment
import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.strategy.StrategyChartMapper
import watt.app.android.strategy.StrategyRepository
import watt.app.android.utils.FlutterBridge
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.subscribe.bean.WtStrategy

/**
 * initialStrategy lets the page show content before any fetch, and the function parameters hand
 * toasts, login, privilege prompts and navigation back to the host.
 */
class StrategyPageView(
    private val context: Context,
    private var palette: ThemePalette,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val symbolCode: String,
    private val initialStrategy: WtStrategy?,
    private val sizeMode: Int,
    private val toastAction: (String) -> Unit,
    private val loginAction: () -> Unit,
    private val privilegeAction: () -> Unit,
    private val chartAction: (WtStrategy) -> Unit,
    private val orderAction: (WtStrategy) -> Unit,
) {

    /**
     * The background is set here from the constructor palette, and applyPalette sets it again when
     * the theme changes.
     */
    private val rootLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(palette.backgroundColor())
    }

    /**
     * Fill-viewport stretches the content to the scroll view's height when the content is shorter
     * than the screen.
     */
    private val scrollView = ScrollView(context).apply {
        isFillViewport = true
    }
    private val contentLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    private val actionContainer = FrameLayout(context)
    /**
     * Starts hidden; showStateMessage shows it and renderContent hides it again.
     */
    private val stateContainer = FrameLayout(context).apply {
        visibility = View.GONE
    }
    private val rootFrame = FrameLayout(context)

    /**
     * Declared var because applyPalette replaces it, so later views pick up the new colors.
     */
    private var summaryViews = StrategySummaryViews(context, palette)
    private var strategy: WtStrategy? = initialStrategy
    /**
     * Holds the last known server state: the status fetch or a successful toggle sets it.
     */
    private var subscribed = false
    /**
     * Stops a second toggle request while one is still in flight.
     */
    private var subscribing = false

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The zero height with weight 1 gives rootFrame
     * all the space above the action bar. stateContainer is added after scrollView, so it draws on
     * top. renderContent does nothing here when initialStrategy is null.
     */
    init {
        scrollView.addView(contentLayout, ViewGroup.LayoutParams(-1, -2))
        rootFrame.addView(scrollView, FrameLayout.LayoutParams(-1, -1))
        rootFrame.addView(stateContainer, FrameLayout.LayoutParams(-1, -1))
        rootLayout.addView(rootFrame, LinearLayout.LayoutParams(-1, 0, 1f))
        rootLayout.addView(actionContainer, LinearLayout.LayoutParams(-1, -2))
        renderContent()
    }

    /**
     * With a blank symbol, the failure view appears and no request is made. A cached strategy
     * stays on screen during the refresh instead of a loading view.
     */
    fun loadStrategy() {
        loadSubscribeStatus()
        if (symbolCode.isBlank()) {
            showStateMessage(false, true)
            return
        }
        if (strategy == null) {
            showStateMessage(true, false)
        }
        val disposable = repository.fetchStrategyDetail(symbolCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loaded ->
                    strategy = loaded
                    renderContent()
                },
                { _ ->
                    if (strategy == null) {
                        showStateMessage(false, true)
                    }
                },
            )
        disposables.add(disposable)
    }

    /**
     * Runs only for a logged-in user with a symbol. Errors are swallowed, so subscribed keeps its
     * previous value.
     */
    fun loadSubscribeStatus() {
        if (!UserLoginHelper.isLoggedIn() || symbolCode.isBlank()) {
            return
        }
        val disposable = repository.fetchSubscribeStatus(symbolCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { status ->
                    subscribed = status == 1
                    updateActions()
                },
                { },
            )
        disposables.add(disposable)
    }

    /**
     * Returns early while no strategy is loaded, leaving the status view in place. Each call
     * clears and rebuilds contentLayout, so repeated calls don't stack duplicate views.
     */
    fun renderContent() {
        val activeStrategy = strategy ?: return
        stateContainer.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
        actionContainer.visibility = View.VISIBLE
        contentLayout.removeAllViews()

        contentLayout.addView(View(context).apply {
            // Adds an 18dp blank spacer above the detail card.
            layoutParams = LinearLayout.LayoutParams(-1, dpToPx(18f))
        })
        contentLayout.addView(summaryViews.createDetailView(activeStrategy, sizeMode, false))

        val summaryText = activeStrategy.summary
        val techText = activeStrategy.techText
        // Each of the three resistance and three support strings is parsed through
        // parseFiniteDouble, and the lists keep the order 1, 2, 3.
        val resistanceValues = listOf(
            activeStrategy.resistance1,
            activeStrategy.resistance2,
            activeStrategy.resistance3,
        ).map(StrategyChartMapper.instance::parseFiniteDouble)
        val supportValues = listOf(
            activeStrategy.support1,
            activeStrategy.support2,
            activeStrategy.support3,
        ).map(StrategyChartMapper.instance::parseFiniteDouble)
        // The section's top margin is cleared below so it sits directly under the detail card.
        // This only applies when its layout params carry margins.
        val marketAndTrend = summaryViews.createMarketSection(
            summaryText,
            techText,
            resistanceValues,
            supportValues,
            sizeMode,
            false,
            { },
        )
        (marketAndTrend.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
        contentLayout.addView(marketAndTrend)
        contentLayout.addView(summaryViews.createPublishInfoView(activeStrategy))
        // The action bar is rebuilt last so it reflects the current subscribed flag.
        updateActions()
    }

    /**
     * The new palette reaches all views because renderContent recreates them with the new
     * StrategySummaryViews.
     */
    fun applyPalette(palette: ThemePalette) {
        this.palette = palette
        rootLayout.setBackgroundColor(palette.backgroundColor())
        summaryViews = StrategySummaryViews(context, palette)
        renderContent()
    }

    fun getRootLayout(): LinearLayout = rootLayout

    /**
     * The click handlers capture the strategy present when the bar is built, and they keep it
     * until the next rebuild.
     */
    private fun updateActions() {
        val activeStrategy = strategy ?: return
        actionContainer.removeAllViews()
        actionContainer.addView(
            summaryViews.createActionsBar(
                compact = false,
                subscribing = false,
                subscribed = subscribed,
                onSubscribeClick = { toggleSubscribe(activeStrategy) },
                onChartClick = { chartAction(activeStrategy) },
                onOrderClick = { orderAction(activeStrategy) },
            ),
        )
    }

    private fun showStateMessage(loading: Boolean, failed: Boolean) {
        scrollView.visibility = View.GONE
        // During loading, a previously built action bar stays visible. A failure, or the absence
        // of a bar, hides it.
        actionContainer.visibility = if (loading && actionContainer.childCount > 0) View.VISIBLE else View.GONE
        stateContainer.visibility = View.VISIBLE
        stateContainer.removeAllViews()
        stateContainer.addView(
            summaryViews.createStatusView(
                loading = loading,
                failed = failed,
                message = context.getString(R.string.strategy_state_abnormal),
            ) { loadStrategy() },
        )
    }

    /**
     * For example, 18dp at density 2.75 gives 49.5, which roundToInt turns into 50.
     */
    private fun dpToPx(value: Float): Int = (value * context.resources.displayMetrics.density).roundToInt()

    /**
     * Login is always required. The privilege, device key and symbol checks apply only when
     * subscribing, so unsubscribing skips them.
     */
    private fun toggleSubscribe(strategy: WtStrategy) {
        if (!UserLoginHelper.isLoggedIn()) {
            loginAction()
            return
        }
        if (!subscribed && !PrivilegeUtils.isStrategyAllowed()) {
            privilegeAction()
            return
        }
        val deviceKey = AppEnvironment.getDeviceKey().orEmpty()
        if (!subscribed && deviceKey.isBlank()) {
            toastAction(context.getString(R.string.strategy_summary_device_error))
            return
        }
        // A null symbol becomes an empty string and a padded one is trimmed.
        val strategyCode = strategy.symbol?.trim().orEmpty()
        if (!subscribed && (symbolCode.isBlank() || strategyCode.isBlank())) {
            toastAction(context.getString(R.string.strategy_summary_unsupported))
            return
        }
        // The flag is set before the request and cleared in both callbacks, which lets the next
        // toggle through.
        if (subscribing) return
        subscribing = true
        val targetSubscribed = !subscribed
        // Uses the page's symbolCode when the strategy's symbol is missing or blank. This can only
        // happen when unsubscribing, since subscribing checked for a symbol above.
        val disposable = repository.updateSubscription(symbolCode, strategyCode.ifBlank { symbolCode }, targetSubscribed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    subscribing = false
                    // When success is false, nothing changes and no message is shown.
                    if (success) {
                        subscribed = targetSubscribed
                        toastAction(
                            context.getString(
                                if (targetSubscribed) R.string.strategy_summary_subscribe_added
                                else R.string.strategy_summary_subscribe_removed,
                            ),
                        )
                        updateActions()
                        // The bridge is notified only after a confirmed change.
                        FlutterBridge.instance.trackSubscriptionChange()
                    }
                },
                { error ->
                    subscribing = false
                    // Shows the error's message when it has one, and falls back to the retry
                    // string otherwise.
                    toastAction(error.message ?: context.getString(R.string.retry))
                },
            )
        disposables.add(disposable)
    }
}

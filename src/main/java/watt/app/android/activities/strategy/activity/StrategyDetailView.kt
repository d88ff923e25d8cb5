/*
 * Builds and drives a strategy detail screen with three parts: a scrolling body (header, analysis,
 * footer), a bottom action bar, and a status overlay that covers the body while loading or after a
 * failure. loadStrategy first asks the repository for the subscription state, then fetches the
 * strategy. Both answers arrive on the main thread and feed refreshActions or render, and every
 * request is added to the shared CompositeDisposable so its owner can cancel them.
 * currentStrategy, subscribed and subscribing are the shared state: render rebuilds everything
 * from currentStrategy, and the action bar is rebuilt whenever the subscription state changes.
 */
package watt.app.android.activities.strategy.activity

import account.LoginChecker
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.pelrivio.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lannora.AppTheme
import kotlin.math.roundToInt
import watt.app.android.AppEnvironment
import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.strategy.StrategyChartMapper
import watt.app.android.strategy.StrategyRepository
import watt.app.android.utils.FlutterBridge
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.subscribe.bean.WtStrategy

class StrategyDetailView(
    private val context: Context,
    private var palette: AppTheme,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val symbolCode: String,
    strategy: WtStrategy?,
    private val variant: Int,
    private val showToast: (String) -> Unit,
    private val onRequireLogin: () -> Unit,
    private val onRequirePrivilege: () -> Unit,
    private val onOpenChart: (WtStrategy) -> Unit,
    private val onOpenPlaceOrder: (WtStrategy) -> Unit
) {
    /**
     * Mirrors the server's subscription state. It is set only by a checkSubscription answer or by
     * a successful toggle, and starts false.
     */
    private var subscribed = false
    /**
     * True while an update request is in flight. Both onToggleResult and onToggleError clear it,
     * so a failed request never leaves the button locked.
     */
    private var subscribing = false
    /**
     * Seeded from the constructor so the render call in init can draw at once; when it is null the
     * screen stays empty until loadStrategy succeeds.
     */
    private var currentStrategy: WtStrategy? = strategy

    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(palette.primaryColor)
    }
    private val scrollView = ScrollView(context).apply {
        isFillViewport = true
    }
    private val contentLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    private val actionContainer = FrameLayout(context)

    /**
     * Added after scrollView in the same FrameLayout, so when visible it is drawn over the body;
     * it stays hidden until showStatusView.
     */
    private val statusContainer = FrameLayout(context).apply {
        visibility = View.GONE
    }
    private val contentContainer = FrameLayout(context)

    /**
     * A var because the factory is built with a palette, and applyPalette must replace it to get
     * new colours.
     */
    private var summaryViews = StrategySummaryViews(
        context,
        palette
    )

    val rootView: LinearLayout
        get() = root

    init {
        scrollView.addView(contentLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        contentContainer.addView(
            scrollView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        contentContainer.addView(
            statusContainer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Zero height with weight 1 gives the content every pixel left after the action bar takes
        // its wrapped height.
        root.addView(
            contentContainer,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        )
        root.addView(
            actionContainer,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // Returns immediately when no strategy was passed in.
        render()
    }

    fun applyPalette(next: AppTheme) {
        palette = next
        root.setBackgroundColor(palette.primaryColor)
        // render redraws only when a strategy is loaded; the views built earlier keep the colours
        // of the old factory until they are rebuilt.
        summaryViews = StrategySummaryViews(context, palette)
        render()
    }

    fun checkSubscription() {
        // Skips silently when logged out or without a symbol, leaving subscribed at its previous
        // value.
        if (!LoginChecker.isLoggedIn() || symbolCode.isBlank()) return
        val disposable = repository.fetchSubscribeStatus(symbolCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { subscribedResult ->
                    subscribed = (subscribedResult == 1)
                    refreshActions()
                },
                { }
            )
        disposables.add(disposable)
    }

    fun loadStrategy() {
        checkSubscription()
        if (symbolCode.isBlank()) {
            showStatusView(showLoading = false, showRetry = true)
            return
        }
        // The spinner appears only when there is nothing to show; an already loaded strategy stays
        // on screen during a refresh.
        if (currentStrategy == null) {
            showStatusView(showLoading = true, showRetry = false)
        }
        val disposable = repository.fetchStrategyDetail(symbolCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { strategy ->
                    currentStrategy = strategy
                    render()
                },
                {
                    // A failed refresh after an earlier success keeps the old content; the retry
                    // state appears only when the screen is empty.
                    if (currentStrategy == null) {
                        showStatusView(showLoading = false, showRetry = true)
                    }
                }
            )
        disposables.add(disposable)
    }

    fun render() {
        val detailStrategy = currentStrategy ?: return
        // Hides the status overlay and brings back the body and action bar before redrawing.
        statusContainer.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
        actionContainer.visibility = View.VISIBLE
        contentLayout.removeAllViews()

        // An 18dp top spacer; at density 2.0 it is 36px tall.
        contentLayout.addView(View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(18f)
            )
        })
        contentLayout.addView(summaryViews.createHeader(
            detailStrategy,
            variant,
            isFavorite = false
        ))

        val summaryText = detailStrategy.summary
        val techText = detailStrategy.techText
        // The three levels are kept in order 1 to 3 and each is passed through formatLevel.
        val resistances = listOf(
            detailStrategy.resistance1,
            detailStrategy.resistance2,
            detailStrategy.resistance3
        ).map { StrategyChartMapper.parseFiniteDouble(it) }
        val supports = listOf(
            detailStrategy.support1,
            detailStrategy.support2,
            detailStrategy.support3
        ).map { StrategyChartMapper.parseFiniteDouble(it) }
        // With showMore false and a no-op toggle the analysis always stays collapsed. The top
        // margin is zeroed so the spacer alone sets the gap.
        contentLayout.addView(summaryViews.createAnalysisView(
            summary = summaryText,
            technicalAnalysis = techText,
            resistances = resistances,
            supports = supports,
            variant = variant,
            showMore = false,
            onToggleMore = {}
        ).apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
        })

        contentLayout.addView(summaryViews.createFooter(detailStrategy))
        // Rebuilt on each render so the action callbacks capture the newest strategy object.
        refreshActions()
    }

    private fun refreshActions() {
        // No action bar exists until a strategy is loaded.
        val strategy = currentStrategy ?: return
        actionContainer.removeAllViews()
        val actions = summaryViews.createActionBar(
            showClose = false,
            canWorkOnline = false,
            subscribed = subscribed,
            onToggleSubscription = { toggleSubscription(strategy) },
            onViewChart = { onOpenChart(strategy) },
            onPlaceOrder = { onOpenPlaceOrder(strategy) }
        )
        actionContainer.addView(actions)
    }

    private fun showStatusView(showLoading: Boolean, showRetry: Boolean) {
        scrollView.visibility = View.GONE
        // During loading, an action bar that already holds buttons stays visible; in the retry
        // state it is always hidden.
        actionContainer.visibility = if (showLoading && actionContainer.childCount > 0) View.VISIBLE else View.GONE
        statusContainer.visibility = View.VISIBLE
        statusContainer.removeAllViews()
        // Loading and retry share one message. Retry reruns loadStrategy, which also checks the
        // subscription again.
        statusContainer.addView(summaryViews.createStatusView(
            showLoading = showLoading,
            showRetry = showRetry,
            message = context.getString(R.string.strategy_state_abnormal),
            onRetry = { loadStrategy() }
        ))
    }

    private fun toggleSubscription(strategy: WtStrategy) {
        // Login is required for both directions. The privilege, device and symbol checks below
        // apply only when subscribing.
        if (!LoginChecker.isLoggedIn()) {
            onRequireLogin()
            return
        }
        // Only subscribing needs the privilege, a device id and a symbol; unsubscribing does not.
        if (!subscribed && !PrivilegeUtils.isStrategyAllowed()) {
            onRequirePrivilege()
            return
        }
        val deviceEnc = AppEnvironment.getDeviceId().orEmpty()
        if (!subscribed && deviceEnc.isBlank()) {
            showToast(context.getString(R.string.strategy_summary_device_error))
            return
        }
        val symbolName = strategy.symbol?.trim().orEmpty()
        if (!subscribed && (symbolCode.isBlank() || symbolName.isBlank())) {
            showToast(context.getString(R.string.strategy_summary_unsupported))
            return
        }
        // The in-flight guard comes after the checks, so a blocked tap still shows its prompt or
        // toast.
        if (subscribing) return
        subscribing = true
        // Captured before the request so the answer is applied to the intended target state.
        val nextState = !subscribed
        // Sends the trimmed strategy.symbol, or symbolCode when the symbol is missing or blank.
        val disposable = repository.updateSubscription(symbolCode, symbolName.ifBlank { symbolCode }, nextState)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ok -> onToggleResult(nextState, ok) },
                { error -> onToggleError(error) }
            )
        disposables.add(disposable)
    }

    private fun onToggleResult(target: Boolean, ok: Boolean) {
        subscribing = false
        // A false answer only clears subscribing: no toast, and the flag is unchanged.
        if (ok) {
            subscribed = target
            val message = context.getString(
                if (target) R.string.strategy_summary_subscribe_added
                else R.string.strategy_summary_subscribe_removed
            )
            showToast(message)
            refreshActions()
            // Runs only after a confirmed change.
            FlutterBridge.Companion.onSubscriptionsChanged()
        }
    }

    private fun onToggleError(error: Throwable) {
        subscribing = false
        // Shows the error's own message, or the retry string when it has none.
        showToast(error.message ?: context.getString(R.string.retry))
    }

    /**
     * Converts dp to whole pixels, for example 18 at density 2.625 is 47.25, which rounds to 47.
     */
    private fun dp(value: Float): Int {
        return (value * context.resources.displayMetrics.density).roundToInt()
    }
}

/*
 * Builds the strategy tab's screen from plain views and redraws it whenever render is called. The
 * constructor fixes the layout once: three rows of fixed height above a pull-to-refresh that takes
 * the rest of the height and holds a scrolling column of cards. render empties and refills every
 * row and the column from the values it is given, so the page keeps no list state of its own.
 * Every tap goes out through StrategyCallbacks, and release drops the refresh listener and the
 * cards.
 */
package watt.app.android.activities.strategy.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrivio.R
import kotlin.math.roundToInt
import lannora.AppTheme
import watt.app.android.strategy.StrategyItem

/**
 * The strategy tab's page, built in code: the tab row (all strategies, favorites), the type
 * filter (all, intraday, swing), the action row (guide, preferences, favorites, subscriptions)
 * and the strategy cards, inside a pull-to-refresh. StrategyNativeFragment owns the data and
 * calls render() after every change.
 */
class StrategyNativePage(
    private val context: Context,
    private val callbacks: StrategyCallbacks,
    private var themeConfig: AppTheme,
) {
    /**
     * The spinner is never turned on or off here; refreshLayout() hands the widget out so its
     * owner can stop it once the data has come in.
     */
    private val refreshLayout = SwipeRefreshLayout(context)
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val tabRow = LinearLayout(context)
    private val typeRow = LinearLayout(context)
    private val actionRow = LinearLayout(context)

    val rootView: View
        get() = root

    init {
        val scroll = ScrollView(context).apply { isFillViewport = true }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; isFillViewport lets a short message still
        // fill the visible height.
        scroll.addView(content, ViewGroup.LayoutParams(-1, -2))
        refreshLayout.addView(scroll, ViewGroup.LayoutParams(-1, -1))
        refreshLayout.setOnRefreshListener { callbacks.refresh() }
        root.addView(tabRow, LinearLayout.LayoutParams(-1, dp(44f)))
        root.addView(typeRow, LinearLayout.LayoutParams(-1, dp(36f)))
        root.addView(actionRow, LinearLayout.LayoutParams(-1, dp(36f)))
        // Height 0 with weight 1 gives the refresh area whatever the three rows leave: 44 + 36 +
        // 36 dp are taken first, or 80 dp while the type row is GONE.
        root.addView(refreshLayout, LinearLayout.LayoutParams(-1, 0, 1f))
    }

    fun refreshLayout(): SwipeRefreshLayout = refreshLayout

    fun render(
        items: List<StrategyItem>,
        strategyType: Int,
        selectedType: Int,
        showTypeFilter: Boolean,
        loggedIn: Boolean,
        privileged: Boolean,
        loading: Boolean,
        themeConfig: AppTheme,
        titleForItem: (StrategyItem) -> String,
        typeForItem: (StrategyItem) -> Int,
    ) {
        this.themeConfig = themeConfig
        root.setBackgroundColor(themeConfig.primaryColor)
        tabRow.removeAllViews()
        // The tab index is what selectTab gets and what strategyType is compared with: 0 is all, 1
        // is favorites.
        listOf(R.string.all, R.string.strategy_native_favorites).forEachIndexed { tab, title ->
            tabRow.addView(chip(context.getString(title), tab == strategyType, 16f) { callbacks.selectTab(tab) },
                LinearLayout.LayoutParams(0, -1, 1f))
        }
        typeRow.removeAllViews()
        typeRow.visibility = if (showTypeFilter) View.VISIBLE else View.GONE
        // Index 0 is all, 1 intraday and 2 swing; this is what selectType gets and what
        // selectedType is compared with. While the row is GONE it takes none of its 36 dp.
        listOf(R.string.all, R.string.strategy_native_intraday, R.string.strategy_native_swing).forEachIndexed { type, title ->
            typeRow.addView(chip(context.getString(title), type == selectedType, 13f) { callbacks.selectType(type) },
                LinearLayout.LayoutParams(0, -1, 1f))
        }
        actionRow.removeAllViews()
        listOf(
            R.string.strategy_native_guide to callbacks.guide,
            R.string.strategy_preference_settings_title to callbacks.preferences,
            R.string.strategy_product_favorites_title to callbacks.addProduct,
            R.string.strategy_subscription_title to callbacks.subscriptions,
        ).forEach { (title, action) ->
            actionRow.addView(chip(context.getString(title), false, 12f) { action() }, LinearLayout.LayoutParams(0, -1, 1f))
        }

        content.removeAllViews()
        // Cases are checked in order. A logged-out user on the favorites tab gets the login prompt
        // even if items were passed, and while loading, a non-empty list keeps showing its cards
        // instead of the loading text.
        when {
            // Favorites belong to an account, so a logged-out user sees the login prompt there.
            strategyType == 1 && !loggedIn ->
                content.addView(message(context.getString(R.string.login)) { callbacks.login() })
            loading && items.isEmpty() -> content.addView(message(context.getString(R.string.strategy_native_loading), null))
            items.isEmpty() -> content.addView(
                message(context.getString(if (strategyType == 1) R.string.strategy_product_favorites_empty else R.string.no_data)) {
                    // On the favorites tab the empty text leads to adding products; on the other
                    // tab it asks for a reload.
                    if (strategyType == 1) callbacks.addProduct() else callbacks.refresh()
                },
            )
            else -> items.forEach { item -> content.addView(card(item, titleForItem(item), typeForItem(item), privileged)) }
        }
    }

    /**
     * Clears only the refresh listener and the cards, whose click handlers hold the callbacks; the
     * three rows keep theirs.
     */
    fun release() {
        refreshLayout.setOnRefreshListener(null)
        content.removeAllViews()
    }

    /** One strategy: its title and type, the signal's direction and confidence, and its prices. */
    private fun card(item: StrategyItem, title: String, digits: Int, privileged: Boolean): View {
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
            setBackgroundColor(themeConfig.secondaryColor)
            // The card opens the strategy whether or not the user has the privilege.
            setOnClickListener { callbacks.openStrategy(item) }
        }
        val type = context.getString(app.theme.strategyTypeName(item.effectiveType))
        card.addView(text("$title  $type", themeConfig.shadowColor, 15f, true))
        val signal = item.signal
        val direction = if (signal == null) "--" else context.getString(if (signal.isBullish) R.string.trade_strategy_buy_up_case else R.string.trade_strategy_sell_up_case)
        val confidence = item.confidencePercent?.let { "$it%" } ?: "--"
        // A missing signal shows "--" in the rise colour, since only an explicit false selects the
        // down colour.
        card.addView(text("$direction  $confidence", if (signal?.isBullish != false) themeConfig.riseColor else themeConfig.downColor, 13f, false))
        // Without the strategy privilege the prices stay hidden; opening the card leads to the
        // service page instead.
        val prices = if (privileged && signal != null) {
            listOf(signal.entry, signal.stopLoss, signal.takeProfit)
                .joinToString("  ") { app.theme.formatStrategyPrice(it, digits) }
        } else {
            "****"
        }
        card.addView(text(prices, themeConfig.textColor, 12f, false))
        card.addView(text(app.theme.formatStrategyTime(item), themeConfig.textColor, 11f, false))
        card.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(1f) }
        return card
    }

    /**
     * The selected chip is the only one drawn in the accent colour and bold.
     */
    private fun chip(title: String, selected: Boolean, size: Float, onClick: () -> Unit): TextView =
        text(title, if (selected) themeConfig.accentColor else themeConfig.textColor, size, selected).apply {
            gravity = Gravity.CENTER
            setOnClickListener { onClick() }
        }

    private fun message(title: String, onClick: (() -> Unit)?): TextView =
        text(title, themeConfig.textColor, 14f, false).apply {
            gravity = Gravity.CENTER
            setPadding(0, dp(48f), 0, dp(48f))
            // Without an action, as for the loading text, the message takes no taps.
            onClick?.let { action -> setOnClickListener { action() } }
        }

    private fun text(value: String, color: Int, size: Float, bold: Boolean): TextView = TextView(context).apply {
        text = value
        setTextColor(color)
        textSize = size
        if (bold) typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Rounds to whole pixels: 16 dp at density 2.75 is 44 px.
     */
    private fun dp(value: Float): Int = (value * context.resources.displayMetrics.density).roundToInt()
}

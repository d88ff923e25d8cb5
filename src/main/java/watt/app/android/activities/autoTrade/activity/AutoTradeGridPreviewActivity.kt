/*
 * Shows a read-only preview of a grid trading bot configuration that arrives as JSON in an intent
 * extra, and lets the user submit it as a new grid. onCreate parses the extra and builds a fixed
 * frame: a scrolling content column above a pinned create button. applyPalette then stores the
 * colors and calls renderDetails, which rebuilds the chart and both cards from the payload; a
 * theme RefreshEvent runs the same path again. The create button checks account privilege and asks
 * for confirmation before submitGrid sends the payload fields to the repository. Its callback
 * clears the submitting flag and then navigates to the main screen, opens the service page, or
 * shows a localized error.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import app.zenledor.AutoTradeResult
import app.zenledor.JsonFields
import app.zenledor.localizeStopError
import app.autotrade.RefreshEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import watt.app.android.activities.autoTrade.view.createDirectionBadge
import app.currency.AutoTradeRepository
import app.currency.CurrencyConverter
import app.currency.MarketDataHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import lannora.StrategyPageStyle
import com.pelrivio.R
import watt.app.android.activities.autoTrade.view.AutoTradeFlexibleLeadingRow
import watt.app.android.activities.autoTrade.view.createDashedDivider
import watt.app.android.activities.autoTrade.view.createDefaultTextView
import watt.app.android.activities.autoTrade.view.createModeLabel
import watt.app.android.activities.autoTrade.view.createRoundedBackground
import watt.app.android.activities.autoTrade.view.createTextView
import watt.app.android.activities.autoTrade.view.hideLoading
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showLoading
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.strategy.view.StrategySimpleKLineView
import watt.app.android.activities.strategy.view.StrategyTradeBotDirection
import watt.app.android.activities.strategy.view.StrategyTradeBotLineType
import watt.app.android.activities.strategy.view.StrategyTradeBotLine as TradeBotLine
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.webapi.ApiDic.SERVICE_TYPE
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Expects its payload under the extra key written by createIntent; any other launch yields an
 * empty payload and the screen closes at once.
 */
class AutoTradeGridPreviewActivity : MyBaseActivity() {

    /**
     * Used only by submitGrid to send the create request.
     */
    private val gridRequest = AutoTradeRepository()
    /**
     * Replaced on each applyPalette; every builder reads this field, so views pick up new colors
     * only when they are rebuilt. The create button row is built once in buildLayout and keeps the
     * palette that was current then.
     */
    private var palette: ColorPalette = ThemeHelper.createPalette()
    private lateinit var texts: LocalizedStrings
    /**
     * Parsed once in onCreate and never modified; both the preview and the submitted request read
     * from it.
     */
    private lateinit var payload: JSONObject
    private lateinit var rootLayout: LinearLayout
    private lateinit var contentColumn: LinearLayout
    /**
     * Null when the symbol is blank and no chart is drawn; disposed before each rebuild and in
     * onDestroy.
     */
    private var chartView: StrategySimpleKLineView? = null
    /**
     * Set when a request starts and cleared in its callback, so repeated taps on the create button
     * cannot send a second request meanwhile.
     */
    private var submitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        texts = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        // A missing extra or malformed JSON falls back to an empty object instead of throwing.
        payload = try {
            JSONObject(intent.getStringExtra("gridPreviewPayloadJson").orEmpty())
        } catch (e: Exception) {
            JSONObject()
        }
        // The early return skips buildLayout, so the lateinit views stay unset; applyPalette must
        // not run on this path because it touches rootLayout.
        if (payload.length() == 0) {
            showToast(this, texts.text("ret_invalid_data"))
            finish()
            return
        }
        buildLayout()
        applyPalette(palette)
    }

    override fun onDestroy() {
        // Releases the chart's resources through disposeAll before the activity tears down; the
        // safe call covers the case where no chart was created.
        chartView?.disposeAll()
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it rebuilds views; it rereads the theme palette and redraws
     * everything through applyPalette.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        applyPalette(ThemeHelper.createPalette())
    }

    private fun applyPalette(newPalette: ColorPalette) {
        palette = newPalette
        rootLayout.setBackgroundColor(palette.riseBackground)
        header.apply {
            setBackgroundColor(palette.riseBorder)
            setTitle(texts.text("CreateGridPreviewPage_Title"))
            backButton.setOnClickListener { finish() }
        }
        // Must come after the palette assignment, since renderDetails and its helpers read the
        // palette field when they build views.
        renderDetails()
    }

    private fun buildLayout() {
        val frame = findViewById<FrameLayout>(R.id.auto_trade_container)
        // Clears whatever the container layout already holds, so only this screen's root is shown.
        frame.removeAllViews()
        rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = ThemeHelper.getLayoutDirectionFlag(this@AutoTradeGridPreviewActivity)
        }
        contentColumn = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        rootLayout.addView(ScrollView(this).apply {
            addView(contentColumn, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        rootLayout.addView(buildCreateButtonRow())
        frame.addView(rootLayout, android.widget.FrameLayout.LayoutParams(
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    private fun buildCreateButtonRow(): View {
        val block = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 16f), ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 10f), ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 16f), ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 10f))
        }
        val button = createTextView(this, texts.text("CreateGridPage_Create"), 16f, palette.highlightColor, 700).apply {
            gravity = android.view.Gravity.CENTER
            background = createRoundedBackground(palette.panelBackground, 2f, this@AutoTradeGridPreviewActivity)
            // The tap goes through showConfirmDialog, which applies the submitting guard and the
            // privilege check, and never submits directly.
            setOnClickListener { showConfirmDialog() }
        }
        block.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ThemeHelper.dpToPx(this, 44f)))
        return block
    }

    /**
     * Rebuilds the whole content column from the payload on every call, so it can run repeatedly,
     * once per theme change.
     */
    private fun renderDetails() {
        // The old chart is disposed before its reference and views are dropped; otherwise each
        // rebuild would leave a chart that is never released.
        chartView?.disposeAll()
        chartView = null
        contentColumn.removeAllViews()
        val margin = ThemeHelper.dpToPx(this, 16f)
        val topPadding = ThemeHelper.dpToPx(this, 12f)
        val symbol = payload.optString("symbol")
        val standardCode = payload.optString("standardCode")
        // Clamped because it is spliced into "%.Nf" patterns below; for example, 12 becomes 10,
        // and a missing value gives 2 decimals.
        val digits = payload.optInt("digits", 2).coerceIn(0, 10)
        val gridType = payload.optInt("gridType", 0)
        val gridCount = payload.optInt("gridCount", 0)
        // Prices are stored as strings; a missing or non-numeric value becomes 0.0, and 0.0
        // suppresses the matching chart line.
        val upperPrice = payload.optString("upperPrice").toDoubleOrNull() ?: 0.0
        val lowerPrice = payload.optString("lowerPrice").toDoubleOrNull() ?: 0.0
        // Without a symbol there is nothing to chart, so chartView stays null and only the cards
        // are shown.
        if (symbol.isNotBlank()) {
            val chart = StrategySimpleKLineView(this).also { chartView = it }
            drawGridChart(chart, symbol, standardCode, digits, gridType, gridCount, upperPrice, lowerPrice)
            contentColumn.addView(chart, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ThemeHelper.dpToPx(this, 320f)).apply {
                setMargins(margin, topPadding, margin, topPadding)
            })
        }
        val card = createCard()
        // This local shadows the activity's header used in applyPalette; in this method it means
        // the symbol row.
        val header = AutoTradeFlexibleLeadingRow(this)
        header.addView(createTextView(this, symbol, 17f, palette.neutralBorder, 700).apply {
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 8f)
        })
        header.addView(createModeLabel(this, texts, false), LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 6f)
        })
        header.addView(createDirectionBadge(this, ValueFormatter.myGridTypeLabel(texts, gridType), ValueFormatter.directionColor(gridType, palette)))
        card.addView(header)
        card.addView(createDashedDivider(this, palette), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2).apply {
            topMargin = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 14f)
            bottomMargin = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 14f)
        })
        card.addView(makeRow(texts.text("BotDetailPage_type"), texts.text("BotDetailPage_grid")))
        // A missing mtId reads as 0, so the row shows "0" rather than being blank.
        card.addView(makeRow(texts.text("ApplyTradeVipPage_TransactionAccount"), payload.optLong("mtId").toString()))
        card.addView(makeRow(texts.text("BotDetailPage_server"), payload.optString("server"), isLast = true))
        contentColumn.addView(card, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, 0, margin, topPadding)
        })
        val parameterCard = createCard()
        parameterCard.addView(createTextView(this, texts.text("BotDetailPage_parameter"), 15f, palette.neutralBorder, 700))
        parameterCard.addView(createDashedDivider(this, palette), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2).apply {
            topMargin = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 14f)
            bottomMargin = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 14f)
        })
        // moveType: 1 = trailing up, 2 = trailing down, 3 = both
        val moveType = payload.optString("moveType", "0").toIntOrNull() ?: 0
        val moveUpperEnabled = moveType == 1 || moveType == 3
        val moveLowerEnabled = moveType == 2 || moveType == 3
        val stopUpper = payload.optString("stopUpperPrice").toDoubleOrNull() ?: 0.0
        val stopLower = payload.optString("stopLowerPrice").toDoubleOrNull() ?: 0.0
        val gridStopSize = payload.optString("gridStopSize").toIntOrNull() ?: 0
        val moveUpperPrice = payload.optString("moveUpperPrice").toDoubleOrNull() ?: 0.0
        val moveLowerPrice = payload.optString("moveLowerPrice").toDoubleOrNull() ?: 0.0
        val totalProfitStop = payload.optString("totalProfitStop").toDoubleOrNull() ?: 0.0
        val totalLossStop = payload.optString("totalLossStop").toDoubleOrNull() ?: 0.0
        // Treats an explicit JSON null like a missing key; both give 0.
        val scheduledStopTime = if (!payload.has("scheduledStopTime") || payload.isNull("scheduledStopTime")) 0L else payload.optLong("scheduledStopTime", 0L)
        // Volume is stored in hundredths; for example, 150 shows as "1.50". submitGrid sends the
        // raw integer instead.
        val volumeText = String.format(Locale.US, "%.2f", payload.optInt("volume", 0) / 100.0)
        // For example, lower 1.2 and upper 1.5 with digits 4 show "1.2000-1.5000".
        val rows = listOf(
            texts.text("MyGridPage_PriceRange") to "${String.format(Locale.US, "%.${digits}f", lowerPrice)}-${String.format(Locale.US, "%.${digits}f", upperPrice)}",
            texts.text("MyGridPage_GridQuantity") to gridCount.toString(),
            texts.text("MyGridPage_TradeVolume") to volumeText,
            texts.text("CreateGridPage_TrailingUp") to formatOpenState(moveUpperEnabled && moveUpperPrice != 0.0),
            texts.text("ActiveGridsPage_TrailingUpTitle") to formatPriceDigits(moveUpperPrice, digits),
            texts.text("CreateGridPage_TrailingDown") to formatOpenState(moveLowerEnabled && moveLowerPrice != 0.0),
            texts.text("ActiveGridsPage_TrailingDownTitle") to formatPriceDigits(moveLowerPrice, digits),
            texts.text("CreateGridPage_GridStopSize") to if (gridStopSize == 0) texts.text("CreateGridPage_NotSet") else gridStopSize.toString(),
            texts.text("ActiveGridsPage_Minimum") to formatPriceDigits(stopLower, digits),
            texts.text("ActiveGridsPage_Maximum") to formatPriceDigits(stopUpper, digits),
            texts.text("CreateGridPage_TotalProfitStop") to formatPrice(totalProfitStop),
            texts.text("CreateGridPage_TotalLossStop") to formatPrice(totalLossStop),
            texts.text("CreateGridPage_ScheduledStop") to formatTimestamp(scheduledStopTime),
        )
        // Only the last row drops its bottom padding, so the card's own padding ends the list.
        rows.forEachIndexed { index, item ->
            parameterCard.addView(makeRow(item.first, item.second, isLast = index == rows.lastIndex))
        }
        contentColumn.addView(parameterCard, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, 0, margin, ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 24f))
        })
    }

    /**
     * Maps gridType to a chart direction and builds the overlay lines: the range bounds first,
     * then grid levels, then the pivot.
     */
    private fun drawGridChart(
        chart: StrategySimpleKLineView,
        symbol: String,
        standardCode: String,
        digits: Int,
        gridType: Int,
        gridCount: Int,
        upperPrice: Double,
        lowerPrice: Double,
    ) {
        // Any gridType other than 1 or 2, including the default 0, is drawn as neutral.
        val direction = when (gridType) {
            1 -> StrategyTradeBotDirection.LONG
            2 -> StrategyTradeBotDirection.SHORT
            else -> StrategyTradeBotDirection.NEUTRAL
        }
        val lines = mutableListOf<TradeBotLine>()
        // Each bound is drawn only when positive, so a missing price, parsed as 0.0, leaves that
        // edge out.
        if (upperPrice > 0) {
            lines += TradeBotLine(upperPrice, StrategyTradeBotLineType.UPPER, texts.text("CreateGridPage_HighestPrice"))
        }
        if (lowerPrice > 0) {
            lines += TradeBotLine(lowerPrice, StrategyTradeBotLineType.LOWER, texts.text("CreateGridPage_LowestPrice"))
        }
        // Inner levels need at least 2 grids and a non-empty range; with gridCount 1 or upper ≤
        // lower, only the bound lines appear.
        if (gridCount >= 2 && upperPrice > lowerPrice) {
            CurrencyConverter.buildPriceLevels(lowerPrice, upperPrice, gridCount, gridType).forEach {
                lines += TradeBotLine(it.toDouble(), StrategyTradeBotLineType.RISE)
            }
            CurrencyConverter.buildOffsetLevels(lowerPrice, upperPrice, gridCount, gridType).forEach {
                lines += TradeBotLine(it.toDouble(), StrategyTradeBotLineType.DOWN)
            }
            val pivot = CurrencyConverter.calculateLevel(lowerPrice, upperPrice, gridCount, gridType)
            // The pivot is added only when it lies strictly inside the range; a value on either
            // bound would overlap that bound's line.
            if (pivot > lowerPrice && pivot < upperPrice) {
                lines += TradeBotLine(pivot, StrategyTradeBotLineType.PIVOT)
            }
        }
        chart.applyPalette(StrategyPageStyle.currentPalette())
        chart.showAutoTradeChart(
            symbol,
            standardCode,
            digits,
            240,
            lines,
            direction,
            null,
            null,
            false,
            "Run@",
            null,
        )
    }

    /**
     * Every card shares this rounded background and 14dp/12dp padding; the colors come from the
     * current palette field.
     */
    private fun createCard(): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = createRoundedBackground(palette.riseText, 10f, this@AutoTradeGridPreviewActivity)
            val horizontal = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 14f)
            val vertical = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 12f)
            setPadding(horizontal, vertical, horizontal, vertical)
        }
    }

    /**
     * The title takes the remaining width and is cut off with an ellipsis; the value keeps its
     * full width at the end edge with a 12dp gap. isLast removes the 8dp bottom gap.
     */
    private fun makeRow(title: String, value: String, isLast: Boolean = false): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, if (isLast) 0 else ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 8f))
            addView(createDefaultTextView(this@AutoTradeGridPreviewActivity, title, 13f, palette.gridColor).apply {
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(createTextView(this@AutoTradeGridPreviewActivity, value, 13f, palette.neutralBorder, 600).apply {
                gravity = android.view.Gravity.END
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginStart = ThemeHelper.dpToPx(this@AutoTradeGridPreviewActivity, 12f)
            })
        }
    }

    /**
     * The privilege check uses the account id, server and type from the payload; without privilege
     * it opens the service page instead of the dialog.
     */
    private fun showConfirmDialog() {
        if (submitting) return
        val mtId = JsonFields.optLong(payload, "mtId")
        val server = JsonFields.optString(payload, "server")
        val mtType = JsonFields.optIntOrNull(payload, "mtType")
        if (!MarketDataHelper.hasPrivilegeForAccount(mtId, server, mtType)) {
            openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            return
        }
        showConfirmDialogDefault(
            this,
            palette,
            texts.text("tips"),
            texts.text("CreateGridPage_CreateGridTips"),
            texts.text("cancel"),
            texts.text("confirm"),
            { submitGrid() },
        )
    }

    /**
     * The flag is set before any other step so that the guard in showConfirmDialog holds until
     * handleCreateResult clears it.
     */
    private fun submitGrid() {
        submitting = true
        AnalyticsUtils.reportEvent("click_My Grid_Create")
        showLoading(this)
        // May be null when the payload has no positive stop time; it is passed to the request as
        // is.
        val scheduledStopTime = JsonFields.toEpochSeconds(JsonFields.optPositiveLong(payload, "scheduledStopTime"))
        // Defaults differ from the preview: mtType falls back to 1, digits to 2 and each optional
        // price or stop field to "0". The token is the active profile name, or the payload token
        // when that name is empty.
        gridRequest.startGrid2(
            JsonFields.optLong(payload, "mtId").toString(),
            JsonFields.optString(payload, "server"),
            (JsonFields.optIntOrNull(payload, "mtType") ?: 1).toString(),
            JsonFields.optString(payload, "symbol"),
            JsonFields.optInt(payload, "volume").toString(),
            JsonFields.optInt(payload, "gridType").toString(),
            JsonFields.optInt(payload, "gridCount").toString(),
            JsonFields.optString(payload, "upperPrice"),
            JsonFields.optString(payload, "lowerPrice"),
            MarketDataHelper.getActiveProfileName().ifEmpty { JsonFields.optString(payload, "token") },
            (JsonFields.optIntOrNull(payload, "digits") ?: 2).toString(),
            JsonFields.optStringOrNull(payload, "moveUpperPrice") ?: "0",
            JsonFields.optStringOrNull(payload, "moveLowerPrice") ?: "0",
            JsonFields.optStringOrNull(payload, "moveType") ?: "0",
            JsonFields.optStringOrNull(payload, "stopUpperPrice") ?: "0",
            JsonFields.optStringOrNull(payload, "stopLowerPrice") ?: "0",
            JsonFields.optStringOrNull(payload, "gridStopSize") ?: "0",
            JsonFields.optStringOrNull(payload, "totalProfitStop") ?: "0",
            JsonFields.optStringOrNull(payload, "totalLossStop") ?: "0",
            scheduledStopTime,
        ) { result ->
            handleCreateResult(result)
        }
    }

    /**
     * Clears the flag and the loading state before the lifecycle check, so both are reset even
     * when the screen is already closing.
     */
    private fun handleCreateResult(result: AutoTradeResult) {
        submitting = false
        hideLoading(this)
        // Skips all further UI when the activity is finishing or destroyed, since toasts, dialogs
        // and navigation would need a live window.
        if (isFinishing || isDestroyed) return
        when {
            result.isSuccess -> {
                AnalyticsUtils.reportEvent("click_My Grid_Create_success")
                showToast(this, texts.text("CreateGridPage_CreatedSuccessfully"))
                AutoTradeMainActivity.start(this)
            }

            // The permission code is compared ignoring case, so it matches in any casing.
            result.messageCode.equals("NO_VIP_PERMISSION", ignoreCase = true) -> {
                openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            }

            else -> {
                // Prefers the localized stop error, then a non-empty server message, then the
                // generic system error text.
                val message =
                    localizeStopError(result.messageCode, this::translateError)
                        ?: result.message?.takeIf { it.isNotEmpty() }
                        ?: texts.text("BotDetailPage_systemError")
                showConfirmDialogDefault(
                    this,
                    palette,
                    texts.text("tips"),
                    message,
                    null,
                    texts.text("confirm"),
                )
            }
        }
    }

    /**
     * Passed as a reference to localizeStopError so it can turn message keys into localized text.
     */
    private fun translateError(key: String): String = texts.text(key)

    /**
     * Always uses two decimals; for example, 12.5 becomes "12.50", and exactly 0.0 shows the
     * not-set text.
     */
    private fun formatPrice(value: Double): String {
        return if (value == 0.0) texts.text("CreateGridPage_NotSet") else String.format(Locale.US, "%.2f", value)
    }

    /**
     * Same as formatPrice, but uses the instrument's decimal count; for example, 1.2 with 5 digits
     * becomes "1.20000".
     */
    private fun formatPriceDigits(value: Double, digits: Int): String {
        return if (value == 0.0) texts.text("CreateGridPage_NotSet") else String.format(Locale.US, "%.${digits}f", value)
    }

    private fun formatOpenState(opened: Boolean): String {
        return texts.text(if (opened) "BotDetailPage_opened" else "BotDetailPage_unopened")
    }

    /**
     * Any value that toEpochSeconds returns null for shows the not-set text. Otherwise the seconds
     * become milliseconds and are formatted in the device's default time zone.
     */
    private fun formatTimestamp(timestampSec: Long): String {
        val seconds = JsonFields.toEpochSeconds(timestampSec) ?: return texts.text("CreateGridPage_NotSet")
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(seconds * 1000L))
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads; the payload string is stored unchanged
         * and parsed only in onCreate.
         */
        fun createIntent(context: Context, payloadJson: String): Intent {
            return Intent(context, AutoTradeGridPreviewActivity::class.java)
                .putExtra("gridPreviewPayloadJson", payloadJson)
        }
    }
}

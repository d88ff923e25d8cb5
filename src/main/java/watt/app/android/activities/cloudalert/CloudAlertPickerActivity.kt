/*
 * Serves as four pickers in one activity, chosen by a mode string in the launching intent: a chart
 * period, an event for one indicator, an indicator from a category-filtered list, or a trading
 * symbol with live search. The companion builds the launching intents, and renderContent reads the
 * mode again on each call, rebuilding the whole content into the host frame on create, on theme
 * refresh and on tab taps. Keystrokes in symbol mode only refilter the already-loaded symbol list
 * into the adapter. Each picker hands its choice back with setResult(RESULT_OK) and finishes. The
 * indicator list instead launches this activity again in event mode and forwards that child's
 * result unchanged.
 */
package watt.app.android.activities.cloudalert

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autotrade.RefreshEvent
import app.palette.CloudAlertPalette
import app.palette.UiUtils
import app.palette.ViewFactory
import com.pelrivio.R
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.cloudalert.AlertEventOption
import watt.app.android.cloudalert.AlertIndicatorInfo
import watt.app.android.cloudalert.CloudAlertContext
import watt.app.android.cloudalert.CloudAlertLabels
import watt.app.android.cloudalert.CloudAlertRules

class CloudAlertPickerActivity : MyBaseActivity() {

    /**
     * Created in onCreate and used for every label lookup. Because it is lateinit, touching it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var copy: CloudAlertContext
    private lateinit var host: FrameLayout
    /**
     * Replaced in onThemeChanged before the rebuild, so every builder reads the current colours.
     */
    private var theme: CloudAlertPalette = UiUtils.createThemeConfig()
    /**
     * Holds the title text of the tapped tab, and null means the All tab. Categories are matched
     * by comparing localized strings, not codes.
     */
    private var selectedCategory: String? = null
    /**
     * Survives rebuilds, so a theme refresh recreates the EditText with the same query and the
     * same filtered list.
     */
    private var searchKeyword = ""
    /**
     * Filled only in symbol mode. It stays empty in the other modes, which never read it.
     */
    private var allSymbols = emptyList<PickerSymbolItem>()

    companion object IntentFactory {
        // Sent by openIndicatorSettings and checked in onActivityResult, so both places must use
        // the same value.
        private const val REQ_INDICATOR_SETTINGS = 11
        private const val INTENT_PICKER_MODE = "cloud_alert_mode"
        private const val MODE_PERIOD = "period"
        private const val MODE_EVENT = "event"
        private const val MODE_INDICATOR = "indicator"
        private const val MODE_SYMBOL = "symbol"

        // The period passed here is compared against CloudAlertLabels.periods to mark the selected
        // row.
        fun createPeriodIntent(context: Context, selectedPeriod: Int): Intent {
            return Intent(context, CloudAlertPickerActivity::class.java)
                .putExtra(INTENT_PICKER_MODE, MODE_PERIOD)
                .putExtra("selectedPeriod", selectedPeriod)
        }

        // A null selectedEvent is stored as an empty string, so no row matches it. The index extra
        // is written only when it is non-negative, so readers use -1 to mean absent. pickEvent
        // true switches rows to chevrons with no selection mark.
        fun createEventIntent(context: Context, indicator: String, selectedEvent: String? = null, index: Int = -1, pickEvent: Boolean = false): Intent {
            return Intent(context, CloudAlertPickerActivity::class.java)
                .putExtra(INTENT_PICKER_MODE, MODE_EVENT)
                .putExtra("indicator", indicator)
                .putExtra("selectedEvent", selectedEvent.orEmpty())
                .putExtra("pickEvent", pickEvent)
                .also { if (index >= 0) it.putExtra("index", index) }
        }

        fun createIndicatorIntent(context: Context): Intent {
            return Intent(context, CloudAlertPickerActivity::class.java)
                .putExtra(INTENT_PICKER_MODE, MODE_INDICATOR)
        }

        // A null or empty symbol leaves the extra out entirely instead of storing an empty string.
        fun createSymbolIntent(context: Context, symbol: String?): Intent {
            return Intent(context, CloudAlertPickerActivity::class.java)
                .putExtra(INTENT_PICKER_MODE, MODE_SYMBOL)
                .also {
                    if (!symbol.isNullOrEmpty()) {
                        it.putExtra("symbol", symbol)
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = CloudAlertContext(this)
        // The mode is read here only to pick the layout variant; later methods read it from the
        // intent again.
        val isSymbolMode = intent.getStringExtra(INTENT_PICKER_MODE) == MODE_SYMBOL
        setContentLayout(R.layout.activity_cloud_alert, isSymbolMode)
        host = findViewById(R.id.cloud_alert_content)
        if (isSymbolMode) {
            // Must run before renderContent, because buildSymbolSearch filters allSymbols right
            // away to fill the first list.
            allSymbols = loadSymbols()
        }
        updateToolbar()
        renderContent()
    }

    /**
     * Runs on the main thread because it rebuilds views. It rereads the theme, then redraws the
     * toolbar and the content with the new colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        theme = UiUtils.createThemeConfig()
        updateToolbar()
        renderContent()
    }

    private fun updateToolbar() {
        val mode = intent.getStringExtra(INTENT_PICKER_MODE)
        // Symbol mode returns early without a title or back handler, because its search header has
        // its own cancel text.
        if (mode == MODE_SYMBOL) {
            setHeaderVisibility(true, false)
            return
        }

        setHeaderVisibility(false, true)
        val indicator = intent.getStringExtra("indicator").orEmpty()
        val title = when (mode) {
            MODE_PERIOD -> getString(R.string.cloud_alert_v2_period_kline)
            // The PRICE code gets a fixed title. Any other code is turned into a display label by
            // CloudAlertLabels.
            MODE_EVENT -> if (indicator == "PRICE") {
                getString(R.string.cloud_alert_v2_title_price_monitor)
            } else {
                CloudAlertLabels.getIndicatorLabel(copy, indicator)
            }
            else -> getString(R.string.cloud_alert_v2_title_select_indicator)
        }
        header.setTitle(title)
        header.backButton.setOnClickListener { onBackClicked(it) }
        header.setBackgroundColor(theme.surface)
    }

    private fun renderContent() {
        val mode = intent.getStringExtra(INTENT_PICKER_MODE)
        val root = ViewFactory.createColumnLayout(this)
        // Symbol mode paints the root with the card colour so it matches the list below the search
        // bar; other modes use the background colour.
        root.setBackgroundColor(if (mode == MODE_SYMBOL) theme.card else theme.background)

        // A missing or unknown mode falls to the indicator view, the same view MODE_INDICATOR
        // gets.
        when (mode) {
            MODE_PERIOD -> buildPeriodList(root)
            MODE_EVENT -> buildEventList(root)
            MODE_SYMBOL -> buildSymbolSearch(root)
            else -> buildIndicatorView(root)
        }

        // Clearing first makes each rebuild replace the previous tree instead of stacking a second
        // copy under it.
        host.removeAllViews()
        host.addView(root)
    }

    private fun buildPeriodList(root: LinearLayout) {
        // Falls back to 15 when the extra is missing. A row shows as selected only if its value
        // equals this exactly.
        val selected = intent.getIntExtra("selectedPeriod", 15)
        val pad = UiUtils.dpToPx(this, 16f)
        val items = ViewFactory.createColumnLayout(this).apply {
            setPadding(pad, UiUtils.dpToPx(this@CloudAlertPickerActivity, 12f), pad, UiUtils.dpToPx(this@CloudAlertPickerActivity, 12f))
        }

        // Each row shows CloudAlertRules.timeframeCode(period) as text, but the result carries the
        // raw Int period.
        CloudAlertLabels.periods.forEach { period ->
            items.addView(
                buildOptionRow(
                    title = CloudAlertRules.timeframeCode(period),
                    showChevron = false,
                    selected = period == selected
                ) {
                    setResult(RESULT_OK, Intent().putExtra("selectedPeriod", period))
                    finish()
                }
            )
        }
        val scrollView = ScrollView(this)
        scrollView.addView(items, ViewFactory.createMatchWrapParams())
        root.addView(scrollView, LinearLayout.LayoutParams(-1, -1))
    }

    private fun buildEventList(root: LinearLayout) {
        // A missing or empty indicator falls back to "MA", so the list is never built for an empty
        // code.
        val indicator = intent.getStringExtra("indicator").orEmpty().ifEmpty { "MA" }
        val selectedEvent = intent.getStringExtra("selectedEvent").orEmpty()
        val pickMode = intent.getBooleanExtra("pickEvent", false)
        val padH = UiUtils.dpToPx(this, 16f)
        val padV = UiUtils.dpToPx(this, 12f)
        val items = ViewFactory.createColumnLayout(this).apply {
            setPadding(padH, padV, padH, padV)
        }

        // In pick mode, reached from the indicator list, rows get chevrons and selected is forced
        // false, so no row is marked even if selectedEvent matches.
        CloudAlertLabels.indicatorEvents(indicator).forEach { event ->
            items.addView(
                buildOptionRow(
                    title = copy.getString(event.label),
                    showChevron = pickMode,
                    selected = !pickMode && event.event == selectedEvent
                ) {
                    returnEventResult(indicator, event, this)
                }
            )
        }
        val scrollView = ScrollView(this)
        scrollView.addView(items, ViewFactory.createMatchWrapParams())
        root.addView(scrollView, LinearLayout.LayoutParams(-1, -1))
    }

    /**
     * The result always carries the indicator and the chosen event code. The index is echoed back
     * only when the launching intent had one, so the caller gets the same index it sent.
     */
    private fun returnEventResult(indicator: String, event: AlertEventOption, activity: CloudAlertPickerActivity) {
        val result = Intent()
            .putExtra("indicator", indicator)
            .putExtra("selectedEvent", event.event)
        val index = intent.getIntExtra("index", -1)
        if (index >= 0) {
            result.putExtra("index", index)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun buildIndicatorView(root: LinearLayout) {
        val headerContainer = FrameLayout(this)
        headerContainer.setBackgroundColor(theme.card)
        headerContainer.layoutParams = LinearLayout.LayoutParams(-1, UiUtils.dpToPx(this, 42f))

        val tabs = ViewFactory.createRowLayout(this)
        val allTab = getString(R.string.cloud_alert_v2_tab_all)
        // The first entry is the All tab. The other titles must equal the localized category
        // strings of the indicators for the filter below to match them.
        val tabTitles = listOf(
            allTab,
            getString(R.string.cloud_alert_v2_cat_trend),
            getString(R.string.cloud_alert_v2_cat_momentum),
            getString(R.string.cloud_alert_v2_cat_overbought_oversold),
            getString(R.string.cloud_alert_v2_cat_channel),
            getString(R.string.cloud_alert_v2_cat_volume_price),
            getString(R.string.cloud_alert_v2_cat_oscillator),
            getString(R.string.cloud_alert_v2_cat_candlestick)
        )
        tabTitles.forEach { title ->
            val active = (selectedCategory ?: allTab) == title
            tabs.addView(ViewFactory.createTextView(this, title, 13f, if (active) theme.divider else theme.textPrimary, if (active) 500 else 400).apply {
                // The active tab is filled with the border colour. Inactive tabs pass 0 as fill,
                // which as an ARGB int is fully transparent, leaving only the outline.
                background = ViewFactory.createBorderedBackground(if (active) theme.border else 0, theme.border, 6f, this@CloudAlertPickerActivity)
                val padH = UiUtils.dpToPx(this@CloudAlertPickerActivity, 12f)
                val padV = UiUtils.dpToPx(this@CloudAlertPickerActivity, 5f)
                setPadding(padH, padV, padH, padV)
                // A tap rebuilds all content, including a new HorizontalScrollView, so the tab
                // strip scrolls back to its start.
                setOnClickListener {
                    selectedCategory = title
                    renderContent()
                }
            }, LinearLayout.LayoutParams(-2, -2).apply {
                marginEnd = UiUtils.dpToPx(this@CloudAlertPickerActivity, 8f)
            })
        }
        val scroll = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            clipToPadding = false
            // The 40dp trailing padding with clipToPadding off lets the last tab scroll clear of
            // the 28dp fade laid over the end.
            setPadding(
                UiUtils.dpToPx(this@CloudAlertPickerActivity, 16f),
                UiUtils.dpToPx(this@CloudAlertPickerActivity, 7f),
                UiUtils.dpToPx(this@CloudAlertPickerActivity, 40f),
                UiUtils.dpToPx(this@CloudAlertPickerActivity, 7f)
            )
            addView(tabs)
        }

        // Fades the trailing edge of the tab strip into the header background.
        val fade = View(this)
        // In right-to-left layouts the trailing edge is on the left, so the gradient is flipped to
        // fade toward that side.
        val direction = if (fade.resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) {
            GradientDrawable.Orientation.RIGHT_LEFT
        } else {
            GradientDrawable.Orientation.LEFT_RIGHT
        }
        // Masking with 0x00FFFFFF keeps the card's RGB and zeroes its alpha. For example,
        // 0xFF202020 becomes 0x00202020, so the gradient runs from clear to solid card colour with
        // no colour shift.
        fade.background = GradientDrawable(
            direction,
            intArrayOf(theme.card and 0x00FFFFFF, theme.card)
        )
        headerContainer.addView(scroll, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Gravity.END pins the fade to the trailing edge of the 42dp header, on top of the scroll
        // view added before it.
        headerContainer.addView(
            fade,
            FrameLayout.LayoutParams(UiUtils.dpToPx(this, 28f), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END)
        )
        root.addView(headerContainer)

        val activeCategory = selectedCategory ?: allTab
        // An indicator whose category string matches none of the tab titles appears only under
        // All.
        val indicators = if (activeCategory == allTab) {
            CloudAlertLabels.getIndicators()
        } else {
            CloudAlertLabels.getIndicators().filter {
                copy.getString(it.category) == activeCategory
            }
        }
        val padH = UiUtils.dpToPx(this, 16f)
        val padV = UiUtils.dpToPx(this, 12f)
        val items = ViewFactory.createColumnLayout(this).apply { setPadding(padH, padV, padH, padV) }
        indicators.forEach { group ->
            items.addView(buildOptionRow(copy.getString(group.name), showChevron = true, selected = false) {
                openIndicatorSettings(group, this)
            })
        }
        val scrollView = ScrollView(this)
        scrollView.addView(items, ViewFactory.createMatchWrapParams())
        // Zero height with weight 1 lets the list fill whatever remains below the fixed-height tab
        // header.
        root.addView(scrollView, LinearLayout.LayoutParams(-1, 0, 1f))
    }

    /**
     * Relaunches this activity in event pick mode with index -1, so the child returns no index.
     * Its result comes back through onActivityResult.
     */
    private fun openIndicatorSettings(group: AlertIndicatorInfo, activity: CloudAlertPickerActivity) {
        activity.startActivityForResult(
            createEventIntent(activity, group.code, null, -1, true),
            REQ_INDICATOR_SETTINGS
        )
    }

    private fun buildSymbolSearch(root: LinearLayout) {
        val header = ViewFactory.createRowLayout(this)
        header.setBackgroundColor(theme.surface)
        val padH = UiUtils.dpToPx(this, 16f)
        val padV = UiUtils.dpToPx(this, 7f)
        header.setPadding(padH, padV, padH, padV)
        header.layoutParams = LinearLayout.LayoutParams(-1, UiUtils.dpToPx(this, 44f))

        val search = ViewFactory.createRowLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.background, 15f, this@CloudAlertPickerActivity)
            val searchPad = UiUtils.dpToPx(this@CloudAlertPickerActivity, 12f)
            setPadding(searchPad, 0, searchPad, 0)
        }
        val iconSize = UiUtils.dpToPx(this, 14f)
        search.addView(ImageView(this).apply {
            setImageDrawable(ViewFactory.createInfoIcon(this@CloudAlertPickerActivity, theme.textSecondary, 14f))
        }, LinearLayout.LayoutParams(iconSize, iconSize).apply {
            marginEnd = UiUtils.dpToPx(this@CloudAlertPickerActivity, 8f)
        })
        // The adapter, empty view and list are built before the EditText so the refresh lambda can
        // capture them.
        val adapter = SymbolAdapter()
        val emptyView = ViewFactory.createEmptyState(this, theme, getString(R.string.no_data))
        val recyclerView = RecyclerView(this).apply {
            setBackgroundColor(theme.card)
            layoutManager = LinearLayoutManager(this@CloudAlertPickerActivity)
            overScrollMode = RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS
            // With no item animator, each notifyDataSetChanged redraws rows at once instead of
            // animating on every keystroke.
            itemAnimator = null
            this.adapter = adapter
        }
        // The lambda closes over this build's views, so each rebuild gets its own refresh bound to
        // fresh views.
        val refresh = { refreshSearchResults(this, adapter, emptyView, recyclerView) }
        search.addView(EditText(this).apply {
            hint = getString(R.string.home_native_search_hint)
            setHintTextColor(theme.textSecondary)
            setTextColor(theme.divider)
            textSize = 13f
            isSingleLine = true
            background = null
            setPadding(0, 0, 0, 0)
            // The saved text is set before the watcher is attached, so restoring it does not fire
            // the watcher. The cursor is then placed at the end.
            setText(searchKeyword)
            setSelection(searchKeyword.length)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // Every edit stores the keyword and refilters the whole list immediately, with
                    // no delay between keystrokes.
                    searchKeyword = editable?.toString().orEmpty()
                    refresh()
                }
            })
        }, LinearLayout.LayoutParams(0, -1, 1f))

        val searchHeight = UiUtils.dpToPx(this, 30f)
        header.addView(search, LinearLayout.LayoutParams(0, searchHeight, 1f))
        header.addView(ViewFactory.createTextView(this, getString(R.string.cloud_alert_v2_dialog_cancel), 14f, theme.divider).apply {
            setPadding(UiUtils.dpToPx(this@CloudAlertPickerActivity, 15f), 0, 0, 0)
            setOnClickListener { onCancelClicked(it) }
        })
        root.addView(header)

        // Fills the list once with the current keyword so results show before any typing.
        refresh()
        val listHost = FrameLayout(this).apply {
            setBackgroundColor(theme.card)
            addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
            // The empty view is centred over the list. refreshSearchResults keeps exactly one of
            // the two visible.
            addView(emptyView, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        }
        root.addView(listHost, LinearLayout.LayoutParams(-1, 0, 1f))
    }

    /**
     * An empty match list shows the empty view and hides the list; otherwise the reverse.
     */
    private fun refreshSearchResults(activity: CloudAlertPickerActivity, adapter: SymbolAdapter, emptyView: LinearLayout, recyclerView: RecyclerView) {
        val matches = activity.filterItems(activity.allSymbols, activity.searchKeyword)
        adapter.setItems(matches)
        emptyView.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * showChevron picks an arrow icon; otherwise a status icon reflects selected. The row is
     * wrapped in an outer layout whose 8dp bottom padding spaces consecutive rows.
     */
    private fun buildOptionRow(title: String, showChevron: Boolean, selected: Boolean, onClick: () -> Unit): LinearLayout {
        val row = ViewFactory.createRowLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.card, 10f, this@CloudAlertPickerActivity)
            val pad = UiUtils.dpToPx(this@CloudAlertPickerActivity, 14f)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onClick() }
        }
        row.addView(ViewFactory.createTextView(this, title, 15f, theme.divider, 500), LinearLayout.LayoutParams(0, -2, 1f).apply {
            marginEnd = UiUtils.dpToPx(this@CloudAlertPickerActivity, 12f)
        })

        val indicator = if (showChevron) {
            ViewFactory.createArrowIcon(this, theme)
        } else {
            ViewFactory.createStatusIcon(this, theme, selected)
        }
        row.addView(indicator)
        return LinearLayout(this).apply {
            addView(row, ViewFactory.createMatchWrapParams())
            setPadding(0, 0, 0, UiUtils.dpToPx(this@CloudAlertPickerActivity, 8f))
        }
    }

    /**
     * Builds the picker items from SymbolManager and falls back to a fixed list when that yields
     * nothing usable.
     */
    private fun loadSymbols(): List<PickerSymbolItem> {
        val sourceSymbols = SymbolManager.getAllSymbols() ?: emptyList()
        val cloud = sourceSymbols.mapNotNull { symbol ->
            val code = symbol.symbol?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val standardCode = symbol.standardCode?.trim().orEmpty()
            // A missing or blank name falls back to the code, so the second line is never empty
            // for these items.
            val name = symbol.name?.trim().orEmpty().ifEmpty { code }
            // Search terms hold the code, the name, the standard code when present, and any extra
            // non-blank terms, trimmed.
            val searchTerms = buildList {
                add(code)
                add(name)
                if (standardCode.isNotEmpty()) add(standardCode)
                symbol.searchTerms?.forEach { term ->
                    if (!term.isNullOrBlank()) add(term.trim())
                }
            }
            PickerSymbolItem(code, standardCode, name, symbol.isCanTrade, searchTerms)
        }.distinctBy { it.symbol.uppercase(Locale.US) }

        if (cloud.isNotEmpty()) {
            // false sorts before true, so tradable symbols come first, then each group is ordered
            // by uppercased code.
            return cloud.sortedWith(compareBy<PickerSymbolItem> { !it.canTrade }.thenBy { it.symbol.uppercase(Locale.US) })
        }

        // Used only when no source symbol survived the filtering above. Each entry is marked
        // tradable.
        return listOf(
            PickerSymbolItem("GOLD#", "XAUUSD", "Gold", true, listOf("GOLD#", "XAUUSD", "Gold")),
            PickerSymbolItem("EURUSD", "EURUSD", "Euro / US Dollar", true, listOf("EURUSD")),
            PickerSymbolItem("GBPUSD", "GBPUSD", "Pound / US Dollar", true, listOf("GBPUSD")),
            PickerSymbolItem("USDJPY", "USDJPY", "US Dollar / Yen", true, listOf("USDJPY")),
            PickerSymbolItem("AUDUSD", "AUDUSD", "Australian Dollar / US Dollar", true, listOf("AUDUSD")),
            PickerSymbolItem("USDCAD", "USDCAD", "US Dollar / Canadian Dollar", true, listOf("USDCAD")),
            PickerSymbolItem("USDCHF", "USDCHF", "US Dollar / Swiss Franc", true, listOf("USDCHF")),
            PickerSymbolItem("NZDUSD", "NZDUSD", "New Zealand Dollar / US Dollar", true, listOf("NZDUSD")),
            PickerSymbolItem("SILVER#", "XAGUSD", "Silver", true, listOf("SILVER#", "XAGUSD", "Silver")),
            PickerSymbolItem("BTCUSD", "BTCUSD", "Bitcoin", true, listOf("BTCUSD"))
        )
    }

    private fun filterItems(items: List<PickerSymbolItem>, keyword: String): List<PickerSymbolItem> {
        val normalizedKeyword = keyword.trim().uppercase(Locale.US)
        // A blank or whitespace-only keyword returns the list unchanged, showing every symbol.
        if (normalizedKeyword.isEmpty()) {
            return items
        }

        // Gold and silver are also searchable by their XAU / XAG codes and vice versa.
        val queryKeywords = buildSet {
            // Each metal word is swapped for its code and back. For example, "GOLD#" also searches
            // "XAU#", and "XAUUSD" also searches "GOLDUSD".
            add(normalizedKeyword)
            if (normalizedKeyword.contains("GOLD")) add(normalizedKeyword.replace("GOLD", "XAU"))
            if (normalizedKeyword.contains("XAU")) add(normalizedKeyword.replace("XAU", "GOLD"))
            if (normalizedKeyword.contains("SILVER")) add(normalizedKeyword.replace("SILVER", "XAG"))
            if (normalizedKeyword.contains("XAG")) add(normalizedKeyword.replace("XAG", "SILVER"))
        }

        // An item matches when any query variant is a substring of its uppercased code, name or
        // any search term. The standard code is reached only through searchTerms. For example,
        // typing "xau" also tries "GOLD", so "GOLD#" matches by its code.
        return items.filter { item ->
            queryKeywords.any { queryKeyword ->
                item.symbol.uppercase(Locale.US).contains(queryKeyword) ||
                    item.name.uppercase(Locale.US).contains(queryKeyword) ||
                    item.searchTerms.any { term ->
                        term.uppercase(Locale.US).contains(queryKeyword)
                    }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards only a successful child result that has data. If the child is cancelled, this
        // picker stays open on the indicator list.
        if (requestCode == REQ_INDICATOR_SETTINGS && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * Keeps references to both labels so binding does not search the row's view tree.
     */
    private class ItemViewHolder(
        val root: LinearLayout,
        val symbolLabel: TextView,
        val nameLabel: TextView
    ) : RecyclerView.ViewHolder(root)

    private inner class SymbolAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        /**
         * Replaced wholesale by setItems, after which notifyDataSetChanged rebinds every visible
         * row.
         */
        private var items = emptyList<PickerSymbolItem>()

        fun setItems(items: List<PickerSymbolItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val context = this@CloudAlertPickerActivity
            val padH = UiUtils.dpToPx(context, 16f)
            // Each row is a 64dp text block followed by a divider one pixel high, not one dp.
            val rowHeight = UiUtils.dpToPx(context, 64f)
            val root = ViewFactory.createColumnLayout(context).apply {
                setBackgroundColor(theme.card)
                setPadding(padH, 0, padH, 0)
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            }
            val texts = ViewFactory.createColumnLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            val symbolLabel = ViewFactory.createTextView(context, "", 17f, theme.divider, 600).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            val nameLabel = ViewFactory.createTextView(context, "", 14f, theme.textPrimary).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(0, UiUtils.dpToPx(context, 2f), 0, 0)
            }
            texts.addView(symbolLabel)
            texts.addView(nameLabel)
            root.addView(texts, LinearLayout.LayoutParams(-1, rowHeight))
            val divider = View(context)
            divider.setBackgroundColor(theme.background)
            root.addView(divider, LinearLayout.LayoutParams(-1, 1))
            return ItemViewHolder(root, symbolLabel, nameLabel)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.symbolLabel.text = item.symbol
            // Non-tradable symbols are drawn in the primary text colour so they read differently
            // from selectable ones.
            holder.symbolLabel.setTextColor(if (item.canTrade) theme.divider else theme.textPrimary)
            // An empty name is shown as "--" instead of a blank second line.
            holder.nameLabel.text = item.name.ifEmpty { "--" }
            // The listener is reset on every bind, so a recycled row always acts on the item now
            // bound to it.
            holder.root.setOnClickListener { onItemClicked(item, this@CloudAlertPickerActivity, it) }
        }

        private fun onItemClicked(item: PickerSymbolItem, activity: CloudAlertPickerActivity, view: View) {
            // Symbols that cannot be traded are shown but not selectable.
            if (!item.canTrade) {
                return
            }
            // Returns the code and the standard code, which may be an empty string when the source
            // had none.
            activity.setResult(RESULT_OK, Intent().putExtra("symbol", item.symbol).putExtra("standard_code", item.standardCode))
            activity.finish()
        }
    }

}

/**
 * Finishes without setting a result, so the caller receives RESULT_CANCELED unless a result was
 * set earlier.
 */
private fun CloudAlertPickerActivity.onBackClicked(view: View) {
    finish()
}

/**
 * Closes the symbol search without a result, so the caller receives RESULT_CANCELED.
 */
private fun CloudAlertPickerActivity.onCancelClicked(view: View) {
    finish()
}

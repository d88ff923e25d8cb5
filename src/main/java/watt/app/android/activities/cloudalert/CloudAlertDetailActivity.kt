/*
 * Shows one cloud alert rule with its conditions, settings and paged trigger history, and lets the
 * user pause or resume, edit or delete it. The rule arrives as JSON in the intent and is parsed in
 * onCreate, which then builds the toolbar, renders, and requests the first history page. Every
 * state change (a new rule from the editor or server, a history page, a failure, a theme refresh)
 * ends in render(), which rebuilds the whole view tree from the fields. Repository calls run on
 * the RxJava io scheduler and report back on the main thread; the busy flag blocks toggle, edit
 * and delete while a toggle or delete is running, and onDestroy clears every pending request.
 * Successful edits, toggles and deletes set RESULT_OK so the caller can refresh.
 */
package watt.app.android.activities.cloudalert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.google.gson.JsonParser
import com.pelrivio.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

import app.autotrade.RefreshEvent

import app.palette.UiUtils
import app.palette.ViewFactory

import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.cloudalert.AccountResolver
import watt.app.android.cloudalert.AlertEvent
import watt.app.android.cloudalert.AlertRule
import watt.app.android.cloudalert.CloudAlertContext
import watt.app.android.cloudalert.CloudAlertRepository
import watt.app.android.cloudalert.CloudAlertRules

class CloudAlertDetailActivity : MyBaseActivity() {

    /**
     * Receives the freshly built container on every render; its old children are removed first.
     */
    private lateinit var contentHost: FrameLayout
    private lateinit var alertContext: CloudAlertContext
    /**
     * Replaced after an edit result or a toggle response; every render reads it again.
     */
    private lateinit var rule: AlertRule
    /**
     * Holds the toggle, delete and history requests so that onDestroy can dispose them all at
     * once.
     */
    private val disposables = CompositeDisposable()
    private val repository = CloudAlertRepository()
    /**
     * Reassigned when a RefreshEvent arrives, then the toolbar and content are rebuilt with it.
     */
    private var theme = UiUtils.createThemeConfig()

    /**
     * Grows by one page per successful load; it is cleared only when a reset load succeeds, so
     * rows stay visible while a reset request is pending.
     */
    private val history = mutableListOf<AlertEvent>()
    /**
     * Page index reported by the last successful response, and the total pages with it; both stay
     * 0 until the first page arrives, and a failure leaves them unchanged.
     */
    private var currentPage = 0
    private var totalPages = 0
    /**
     * Starts true so the first render, before loadHistory runs, already shows the history spinner
     * instead of the empty text.
     */
    private var loading = true
    /**
     * Set while a request runs that keeps the current rows and only shows a small spinner in the
     * footer.
     */
    private var loadingMore = false
    private var loadFailed = false
    /**
     * Guards only toggle, edit and delete; history loads do not set or check it.
     */
    private var busy = false

    /**
     * Uses Locale.US for stable digits and the device's default time zone; trigger times and
     * expiry are epoch milliseconds.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alertContext = CloudAlertContext(this)
        // The rule must be a JSON object under EXTRA_RULE, which createIntent writes by
        // serializing an AlertRule.
        rule = AlertRule.parse(JsonParser.parseString(intent.getStringExtra(EXTRA_RULE) ?: "").asJsonObject)
        setContentView(R.layout.activity_cloud_alert)
        // contentHost must be found before render() runs, since render() adds the built tree to
        // it.
        contentHost = findViewById(R.id.cloud_alert_content)
        setupToolbar()
        render()
        // loadHistory renders again itself, switching to the loading state before its request
        // starts.
        loadHistory(page = 1, reset = true)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val json = data?.getStringExtra(EXTRA_RULE)
        // Only a successful editor result that carries rule JSON replaces the rule; cancelled or
        // empty results leave the screen unchanged.
        if (json != null && requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            rule = AlertRule.parse(JsonParser.parseString(json).asJsonObject)
            // Forwards the editor's intent unchanged, so the caller also receives the updated rule
            // JSON.
            setResult(RESULT_OK, data)
            render()
        }
    }

    private fun setupToolbar() {
        header.setTitle(getString(R.string.cloud_alert_v2_title_detail))
        // The header comes from the base activity; here its back button, background and icons are
        // set on every theme refresh.
        header.backButton.setOnClickListener { finish() }
        header.setBackgroundColor(theme.getSurface())
        header.editText.visibility = View.GONE
        header.editIcon.visibility = View.VISIBLE
        header.editIcon.setImageDrawable(ViewFactory.createListIcon(this, theme.getTextSecondary()))
        // The header's edit icon is used as the delete action with a list icon, and the header's
        // text field is hidden.
        header.editIcon.contentDescription = getString(R.string.cloud_alert_v2_tooltip_delete)
        header.editIcon.setOnClickListener { if (!busy) confirmDelete() }
    }

    private fun render() {
        val scrollView = ScrollView(this)
        val content = ViewFactory.createColumnLayout(this)
        content.setBackgroundColor(theme.getBackground())
        content.setPadding(UiUtils.dpToPx(this, 16f), UiUtils.dpToPx(this, 12f), UiUtils.dpToPx(this, 16f), UiUtils.dpToPx(this, 20f))
        content.addView(buildHeader())
        content.addView(buildSectionTitle(getString(R.string.cloud_alert_v2_section_conditions)))
        content.addView(buildConditionsSection())
        content.addView(buildSectionTitle(getString(R.string.cloud_alert_v2_section_settings)))
        content.addView(buildSettingsSection())
        content.addView(buildSectionTitle(getString(R.string.cloud_alert_v2_section_history)))
        content.addView(buildHistorySection())
        scrollView.addView(content, ViewFactory.createMatchWrapParams())

        val container = ViewFactory.createColumnLayout(this)
        container.setBackgroundColor(theme.getBackground())
        // A height of 0 with weight 1 lets the scroll view take all remaining space, keeping the
        // action bar pinned below it.
        container.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        container.addView(buildActionButtons())
        contentHost.removeAllViews()
        contentHost.addView(container)
    }

    private fun buildHeader(): View {
        val card = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.getCard(), 8f, this@CloudAlertDetailActivity)
            applyCardPadding(this)
        }
        val title = ViewFactory.createRowLayout(this)
        // The symbol and timeframe text takes weight 1, pushing the status tag to the row's end.
        title.addView(ViewFactory.createTextView(this, "${rule.displaySymbol} · ${CloudAlertRules.timeframeCode(rule.period)}", 18f, theme.getTextSecondary(), 600), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        title.addView(ViewFactory.createStatusTag(this, alertContext, rule.isExpired, rule.status, theme))
        card.addView(title)
        card.addView(ViewFactory.createTextView(this, getString(R.string.cloud_alert_v2_total_triggered_count, rule.triggerCount.toString()), 12f, theme.getTextPrimary()).apply {
            setPadding(0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f), 0, 0)
        })
        return card
    }

    private fun buildConditionsSection(): View {
        val card = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.getCard(), 8f, this@CloudAlertDetailActivity)
            applyCardPadding(this)
        }
        // The AND/OR explanation appears only when there are at least two conditions; any logic
        // value other than "OR" is described as AND.
        if (rule.conditionTree.children.size > 1) {
            card.addView(ViewFactory.createTextView(this, getString(if (rule.conditionTree.logic == "OR") R.string.cloud_alert_v2_logic_or_desc else R.string.cloud_alert_v2_logic_and_desc), 12f, theme.getTextPrimary()).apply {
                setPadding(0, 0, 0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f))
            })
        }
        // An empty tree shows a placeholder; the loop below then adds nothing.
        if (rule.conditionTree.children.isEmpty()) {
            card.addView(ViewFactory.createTextView(this, getString(R.string.cloud_alert_v2_empty_condition), 14f, theme.getTextPrimary()))
        }
        rule.conditionTree.children.forEachIndexed { index, condition ->
            if (index > 0) card.addView(buildDivider())
            card.addView(ViewFactory.createTextView(this, CloudAlertRules.describeCondition(alertContext, condition), 14f, theme.getTextSecondary()))
        }
        return card
    }

    private fun buildSettingsSection(): View {
        val padH = UiUtils.dpToPx(this, 16f)
        val padV = UiUtils.dpToPx(this, 7f)
        val card = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.getCard(), 8f, this@CloudAlertDetailActivity)
            setPadding(padH, padV, padH, padV)
        }
        // Only "ONCE" counts as a one-time rule; any other value is shown as repeating.
        card.addView(buildDetailRow(getString(R.string.cloud_alert_v2_label_reminder_mode), getString(if (rule.triggerMode == "ONCE") R.string.cloud_alert_v2_trigger_mode_once else R.string.cloud_alert_v2_trigger_mode_repeat)))
        card.addView(buildDetailRow(getString(R.string.cloud_alert_v2_confirm_timing), getString(if (rule.filters.confirmMode == "close") R.string.cloud_alert_v2_confirm_close_full else R.string.cloud_alert_v2_confirm_realtime)))
        // The notify interval row is shown only for repeating rules, as a cooldown in bars
        // converted by the rule's period.
        if (rule.triggerMode != "ONCE") {
            card.addView(buildDetailRow(getString(R.string.cloud_alert_v2_notify_interval), CloudAlertRules.cooldownText(alertContext, rule.filters.cooldownBars, rule.period)))
        }
        val expiresAt = rule.expiresAt
        // A null expiry means the rule never expires; otherwise the millisecond timestamp is
        // formatted into the validity text.
        val expiration = if (expiresAt == null) getString(R.string.cloud_alert_v2_validity_permanent) else getString(R.string.cloud_alert_v2_validity_until, dateFormat.format(Date(expiresAt)))
        card.addView(buildDetailRow(getString(R.string.cloud_alert_v2_label_validity), expiration))
        return card
    }

    private fun buildHistorySection(): View {
        val card = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.getCard(), 8f, this@CloudAlertDetailActivity)
            applyCardPadding(this)
        }
        // The initial state shows only a spinner; this happens when a reset load starts with no
        // rows shown.
        if (loading) {
            val size = UiUtils.dpToPx(this, 20f)
            val spinner = ViewFactory.createProgressBar(this, theme)
            val params = LinearLayout.LayoutParams(size, size).also { it.gravity = Gravity.CENTER_HORIZONTAL }
            card.addView(spinner, params)
            return card
        }
        // A failure with no rows shows a single retry link that reloads page 1 as a reset.
        if (loadFailed && history.isEmpty()) {
            card.addView(buildLinkText(getString(R.string.cloud_alert_v2_history_load_failed), true) { loadHistory(1, true) })
            return card
        }
        if (history.isEmpty()) {
            // The empty text differs for active rules and for paused or expired ones.
            card.addView(ViewFactory.createTextView(this, getString(if (rule.isActive) R.string.cloud_alert_v2_empty_records_active else R.string.cloud_alert_v2_empty_records), 12f, theme.getTextPrimary()).apply {
                gravity = Gravity.CENTER
                val padV = UiUtils.dpToPx(this@CloudAlertDetailActivity, 16f)
                setPadding(0, padV, 0, padV)
            })
            return card
        }
        history.forEachIndexed { index, record ->
            if (index > 0) card.addView(buildDivider())
            val row = ViewFactory.createRowLayout(this)
            row.addView(ViewFactory.createTextView(this, dateFormat.format(Date(record.triggerTime)), 14f, theme.getTextSecondary()), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(ViewFactory.createTextView(this, getString(R.string.cloud_alert_v2_delivery_sent), 12f, theme.getTextPrimary()))
            card.addView(row)
        }
        // Example: after page 2 of 3, currentPage 2 < totalPages 3, so hasMore is true and the
        // footer offers to load page 3; after page 3 it shows the all-shown text, not clickable.
        val hasMore = currentPage < totalPages
        // If page 3 fails with two pages shown, currentPage stays 2, so both hasMore and showError
        // are true; the failure text wins and a click requests page 3 again.
        val showError = loadFailed && history.isNotEmpty()
        // While a further page loads, the footer is only a spinner below the rows and no link is
        // added.
        if (loadingMore) {
            val spinSize = UiUtils.dpToPx(this, 18f)
            val spinner = ViewFactory.createProgressBar(this, theme)
            val params = LinearLayout.LayoutParams(spinSize, spinSize).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.topMargin = UiUtils.dpToPx(this, 14f)
            }
            card.addView(spinner, params)
            return card
        }
        val label = when {
            showError -> getString(R.string.cloud_alert_v2_history_load_failed)
            hasMore -> getString(R.string.cloud_alert_v2_load_more_history)
            else -> getString(R.string.cloud_alert_v2_all_history_shown)
        }
        // The link is clickable only when there is something to fetch or retry; otherwise
        // buildLinkText adds no listener.
        val clickable = hasMore || showError
        card.addView(buildLinkText(label, clickable) {
            // A failed page with nothing further is retried; otherwise the next page is requested.
            if (hasMore || showError) loadHistory(page = if (showError && !hasMore) currentPage else currentPage + 1, reset = false)
        })
        return card
    }

    private fun applyCardPadding(view: View) {
        val hPad = UiUtils.dpToPx(this, 16f)
        val vPad = UiUtils.dpToPx(this, 14f)
        view.setPadding(hPad, vPad, hPad, vPad)
    }

    /**
     * Section titles get 20dp above and 10dp below to separate the cards.
     */
    private fun buildSectionTitle(title: String): TextView {
        return ViewFactory.createTextView(this, title, 12f, theme.getTextPrimary()).apply {
            setPadding(0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 20f), 0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 10f))
        }
    }

    private fun buildDetailRow(label: String, value: String): View {
        val row = ViewFactory.createRowLayout(this).apply {
            val vPad = UiUtils.dpToPx(this@CloudAlertDetailActivity, 7f)
            setPadding(0, vPad, 0, vPad)
        }
        row.addView(ViewFactory.createTextView(this, label, 14f, theme.getTextPrimary()))
        // An empty value shows the unset placeholder; the value takes the remaining width,
        // right-aligned and 12dp from the label.
        row.addView(ViewFactory.createTextView(this, value.ifEmpty { getString(R.string.cloud_alert_v2_value_unset) }, 14f, theme.getTextSecondary()).apply {
            gravity = Gravity.END
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).also {
            it.marginStart = UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f)
        })
        return row
    }

    private fun buildDivider(): View {
        return View(this).apply {
            setBackgroundColor(theme.getBorder())
            alpha = 0.5f
            val margin = UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f)
            // The divider is 1 raw pixel high, not 1dp, with 12dp spacing above and below.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).also {
                it.topMargin = margin
                it.bottomMargin = margin
            }
        }
    }

    private fun buildLinkText(text: String, clickable: Boolean, onClick: () -> Unit): TextView {
        // Clickable links are larger, accent coloured and heavier, so they stand out from plain
        // status text.
        val size = if (clickable) 12f else 11f
        val color = if (clickable) theme.getAccent() else theme.getTextPrimary()
        val weight = if (clickable) 500 else 400
        return ViewFactory.createTextView(this, text, size, color, weight).apply {
            gravity = Gravity.CENTER
            setPadding(0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f), 0, 0)
            if (clickable) setOnClickListener { onClick() }
        }
    }

    private fun buildActionButtons(): View {
        val bar = ViewFactory.createRowLayout(this).apply {
            val hPad = UiUtils.dpToPx(this@CloudAlertDetailActivity, 16f)
            setPadding(hPad, UiUtils.dpToPx(this@CloudAlertDetailActivity, 10f), hPad, UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f))
            setBackgroundColor(theme.getBackground())
        }
        // The label follows the current rule state, so it flips after a successful toggle
        // re-renders the screen.
        val toggle = ViewFactory.createTextView(this, getString(if (rule.isActive) R.string.cloud_alert_v2_btn_pause else R.string.cloud_alert_v2_btn_resume), 14f, theme.getTextSecondary(), 500).apply {
            gravity = Gravity.CENTER
            background = ViewFactory.createBorderedBackground(theme.getCard(), theme.getBorder(), 4f, this@CloudAlertDetailActivity)
            // Weights 1 and 2 give the toggle about one third of the bar's width and the edit
            // button about two thirds, minus the 12dp margin.
            layoutParams = LinearLayout.LayoutParams(0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 44f), 1f)
            setOnClickListener { if (!busy) toggleRule() }
        }
        val edit = ViewFactory.createActionButton(
            this,
            getString(R.string.cloud_alert_v2_title_edit),
            theme
        ) { if (!busy) startActivityForResult(CloudAlertEditorActivity.IntentFactory.createIntentForRule(this, rule), REQUEST_EDIT) }.apply {
            layoutParams = LinearLayout.LayoutParams(0, UiUtils.dpToPx(this@CloudAlertDetailActivity, 44f), 2f).also {
                it.marginStart = UiUtils.dpToPx(this@CloudAlertDetailActivity, 12f)
            }
        }
        bar.addView(toggle)
        bar.addView(edit)
        return bar
    }

    private fun toggleRule() {
        // busy is set before the dialog opens so repeated taps on the toggle, edit or delete do
        // nothing until the response arrives.
        busy = true
        val progress = ViewFactory.showLoadingDialog(this, theme)
        // The account token is resolved from the EXTRA_TOKEN extra each time a request is made.
        val token = AccountResolver.INSTANCE.resolveToken(intent.getStringExtra(EXTRA_TOKEN))
        disposables.add(
            Observable
                .fromCallable {
                    // An active rule is stopped and any other is started; the rule's revision is
                    // sent with the id, and the call returns the updated rule.
                    if (rule.isActive) repository.stopRule(token, rule.id, rule.revision) else repository.startRule(token, rule.id, rule.revision)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { progress.dismiss() }
                .subscribe(
                    {
                        progress.dismiss()
                        busy = false
                        // The server's rule replaces the local one, so the status tag and button
                        // label match the returned state.
                        rule = it
                        // No data is attached here, unlike the edit path, so the caller only
                        // learns that something changed.
                        setResult(RESULT_OK)
                        ViewFactory.showToast(this, getString(if (it.isActive) R.string.cloud_alert_v2_toast_monitoring_resumed else R.string.cloud_alert_v2_toast_monitoring_paused))
                        render()
                    },
                    {
                        progress.dismiss()
                        busy = false
                        ViewFactory.showCloudAlertError(this, alertContext, it)
                    }
                )
        )
    }

    private fun confirmDelete() {
        // deleteRule runs only from the dialog's confirm action; cancelling does nothing.
        ViewFactory.showConfirmDialog(
            this,
            getString(R.string.cloud_alert_v2_dialog_delete_title),
            getString(R.string.cloud_alert_v2_dialog_delete_confirm, rule.displaySymbol),
            getString(R.string.cloud_alert_v2_dialog_cancel),
            getString(R.string.cloud_alert_v2_dialog_delete)
        ) { deleteRule() }
    }

    private fun deleteRule() {
        busy = true
        val progress = ViewFactory.showLoadingDialog(this, theme)
        val token = AccountResolver.INSTANCE.resolveToken(intent.getStringExtra(EXTRA_TOKEN))
        disposables.add(
            Observable
                .fromCallable { repository.deleteRule(token, rule.id, rule.revision) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { progress.dismiss() }
                .subscribe(
                    {
                        progress.dismiss()
                        busy = false
                        // A response without the deleted flag keeps the screen open with a failure
                        // toast instead of finishing.
                        if (it.deleted) {
                            ViewFactory.showToast(this, getString(R.string.cloud_alert_v2_toast_rule_deleted))
                            // The result is set before finish() so the caller receives RESULT_OK.
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            ViewFactory.showToast(this, getString(R.string.cloud_alert_v2_toast_delete_failed))
                        }
                    },
                    {
                        progress.dismiss()
                        busy = false
                        ViewFactory.showCloudAlertError(this, alertContext, it)
                    }
                )
        )
    }

    private fun loadHistory(page: Int, reset: Boolean) {
        // Further-page requests are dropped while any load runs; reset loads always proceed, which
        // the first load and the retry link rely on.
        if (!reset && (loading || loadingMore)) return
        // Example: a retry with no rows gives loading true and a full spinner; a reset while rows
        // are shown gives loadingMore true and keeps the rows until the response clears them.
        loading = reset && history.isEmpty()
        loadingMore = !loading
        // The failure flag is cleared before rendering so the footer shows a spinner instead of
        // the error text.
        loadFailed = false
        render()
        val token = AccountResolver.INSTANCE.resolveToken(intent.getStringExtra(EXTRA_TOKEN))
        disposables.add(
            Observable
                .fromCallable { repository.listEvents(token, rule.id, page, PAGE_SIZE) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (reset) history.clear()
                        // A reset clears the old rows first, so a reset never mixes old and new
                        // pages; each page adds at most PAGE_SIZE rows.
                        history.addAll(result.result)
                        // Paging follows the server's reported page, not the requested one.
                        currentPage = result.pageIndex
                        totalPages = result.totalPages
                        loading = false
                        loadingMore = false
                        render()
                    },
                    {
                        // On failure the rows and paging stay as they were, so buildHistorySection
                        // can offer a retry of the same page.
                        loading = false
                        loadingMore = false
                        loadFailed = true
                        render()
                    }
                )
        )
    }

    /**
     * Runs on the main thread because it rebuilds views with the new theme.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // A new theme config is created and both the toolbar and the content are rebuilt, since
        // neither reads the theme after building.
        theme = UiUtils.createThemeConfig()
        setupToolbar()
        render()
    }

    companion object {
        private const val EXTRA_RULE = "cloud_alert_rule"
        private const val EXTRA_TOKEN = "token"
        /**
         * Must match the check in onActivityResult; other request codes are ignored there.
         */
        private const val REQUEST_EDIT = 7402
        /**
         * Number of history events requested per page.
         */
        private const val PAGE_SIZE = 5

        /**
         * Serializes the rule to JSON; onCreate parses it back with AlertRule.parse.
         */
        fun createIntent(context: Context, rule: AlertRule): Intent =
            createIntentFromJson(context, rule.toJson().toString())

        fun createIntentFromJson(context: Context, ruleJson: String): Intent {
            return Intent(context, CloudAlertDetailActivity::class.java).putExtra(EXTRA_RULE, ruleJson)
        }
    }
}

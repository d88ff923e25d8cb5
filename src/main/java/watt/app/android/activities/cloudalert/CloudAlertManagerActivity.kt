/*
 * Shows the signed-in user's cloud alert rules as a tabbed, pull-to-refresh list of cards, each
 * with a switch that pauses or resumes the rule. Rules are loaded off the main thread through
 * CloudAlertRepository, stored in rules, then drawn by refreshView, which filters by selectedTab
 * and rebuilds every card. The view tree is made once by rebuildLayout, swapped for a spinner by
 * showLoadingPlaceholder and rebuilt by refreshView when needed. The add button and card taps open
 * other screens under one request code, and any result reloads the list.
 */
package watt.app.android.activities.cloudalert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.autotrade.RefreshEvent

import app.palette.UiUtils
import app.palette.ViewFactory

import org.greenrobot.eventbus.Subscribe

import com.pelrivio.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.ThreadMode

import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.cloudalert.AccountResolver
import watt.app.android.cloudalert.AlertRule
import watt.app.android.cloudalert.CloudAlertContext
import watt.app.android.cloudalert.CloudAlertRepository
import watt.app.android.cloudalert.CloudAlertRules

/**
 * Root of the screen: host holds one child, either the loading spinner frame or the LinearLayout
 * of tab row, refresh list and add button.
 */
class CloudAlertManagerActivity : MyBaseActivity() {

    private lateinit var host: FrameLayout
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Replaced on every rebuildLayout call, so it always points at the list inside the current
     * root.
     */
    private lateinit var listLayout: LinearLayout
    private lateinit var copyHelper: CloudAlertContext
    private val disposables = CompositeDisposable()
    private val repository = CloudAlertRepository()
    private var theme = UiUtils.createThemeConfig()
    /**
     * Last rule list the server returned, replaced whole on load and entry by entry after a
     * toggle; every tab filters this list.
     */
    private var rules: List<AlertRule> = emptyList()
    /**
     * Tab index 0 to 3, matched in filterRules and buildTabs; any other value shows all rules.
     */
    private var selectedTab = 0
    /**
     * Starts true so the first refreshView rebuilds the layout over the loading spinner.
     */
    private var loading = true
    /**
     * Ids of rules with a pause or resume request still running; their switches are disabled so a
     * second tap cannot send a duplicate request.
     */
    private val pendingToggles = linkedSetOf<Int>()

    /**
     * 初始化页面并调用后端接口完成主流程。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view is built, because cards, badges and error messages all use
        // copyHelper.
        copyHelper = CloudAlertContext(this)
        setContentView(R.layout.activity_cloud_alert)
        host = findViewById(R.id.cloud_alert_content)
        setupToolbar()
        // Must come before loadRules, which sets refreshLayout.isRefreshing even when it returns
        // early, and lateinit would throw if the layout were not built yet.
        rebuildLayout()
        loadRules(true)
    }

    /**
     * 加载列表展示的数据。
     */
    private fun loadRules(forceLoading: Boolean) {
        val sessionKey = AccountResolver.INSTANCE.resolveToken(null)
        // With no session key no request is made: the list is cleared and drawn empty at once.
        if (sessionKey.isEmpty()) {
            rules = emptyList()
            loading = false
            refreshLayout.isRefreshing = false
            refreshView()
            return
        }
        // A forced load swaps the whole screen for a spinner; a pull-to-refresh load keeps the
        // current list and relies on the swipe indicator.
        if (forceLoading) {
            showLoadingPlaceholder()
        }
        disposables.add(
            Observable.fromCallable { repository.listRules(sessionKey) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loaded ->
                        rules = loaded
                        loading = false
                        refreshLayout.isRefreshing = false
                        refreshView()
                    },
                    { error ->
                        if (forceLoading) {
                            rules = emptyList()
                        }
                        loading = false
                        refreshLayout.isRefreshing = false
                        refreshView()
                        ViewFactory.showCloudAlertError(this, copyHelper, error)
                    }
                )
        )
    }

    override fun onDestroy() {
        // Drops pending load and toggle subscriptions so their callbacks never touch views of a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * 主题变化后重新加载配色并重建界面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // Rebuilds with the new colours; the tab selection and the loaded rules are kept and drawn
        // again by refreshView.
        theme = UiUtils.createThemeConfig()
        setupToolbar()
        rebuildLayout()
        refreshView()
    }

    /**
     * 根据当前tab过滤后的可见项。
     */
    private fun filterRules(): List<AlertRule> {
        // The tabs overlap on expiry. For example, an ACTIVE rule with isExpired true is left out
        // of tab 1 and shown in tab 3. A PAUSED rule that has expired shows in both tab 2 and tab
        // 3.
        return when (selectedTab) {
            1 -> rules.filter { it.status == "ACTIVE" && !it.isExpired }
            2 -> rules.filter { it.status == "PAUSED" }
            3 -> rules.filter { it.status == "COMPLETED" || it.isExpired }
            else -> rules
        }
    }

    /**
     * 更新refresh视图相关UI。
     */
    private fun refreshView() {
        // The root is rebuilt when the spinner placeholder or nothing occupies host, so the cast
        // below always finds the list layout.
        if (host.childCount == 0 || host.getChildAt(0) !is LinearLayout || loading) {
            rebuildLayout()
        }
        val root = host.getChildAt(0) as LinearLayout
        root.setBackgroundColor(theme.background)
        // Child 0 of root is always the tab row, added first by rebuildLayout, so swapping it here
        // updates the highlighted tab without rebuilding the list container.
        root.removeViewAt(0)
        root.addView(buildTabs(), 0)
        listLayout.removeAllViews()
        val visibleRules = filterRules()
        // An empty filter result shows a centred no-data view with the padding removed;
        // ScrollView's fillViewport lets it fill the height.
        if (visibleRules.isEmpty()) {
            listLayout.gravity = Gravity.CENTER
            listLayout.setPadding(0, 0, 0, 0)
            listLayout.addView(ViewFactory.createEmptyState(this, theme, getString(R.string.no_data)), ViewFactory.createMatchWrapParams())
            return
        }
        listLayout.gravity = Gravity.TOP
        listLayout.setPadding(UiUtils.dpToPx(this, 16f), UiUtils.dpToPx(this, 8f), UiUtils.dpToPx(this, 16f), UiUtils.dpToPx(this, 8f))
        visibleRules.forEach { rule ->
            listLayout.addView(buildRuleCard(rule))
        }
    }

    /**
     * 构建单条规则的卡片视图。
     */
    private fun buildRuleCard(rule: AlertRule): View {
        // The whole card opens the detail screen; the switch below handles its own taps.
        val container = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.card, 8f, this@CloudAlertManagerActivity)
            setPadding(UiUtils.dpToPx(this@CloudAlertManagerActivity, 14f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 14f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 14f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 14f))
            setOnClickListener { openDetail(rule) }
        }

        val top = ViewFactory.createRowLayout(this)
        val left = ViewFactory.createRowLayout(this)
        val title = ViewFactory.createTextView(this, rule.displaySymbol, 16f, theme.divider, 600).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val subtitle = ViewFactory.createTextView(this, CloudAlertRules.timeframeCode(rule.period), 12f, theme.textPrimary).apply {
            setPadding(UiUtils.dpToPx(this@CloudAlertManagerActivity, 8f), 0, 0, 0)
        }
        left.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        left.addView(subtitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        top.addView(left, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginEnd = UiUtils.dpToPx(this@CloudAlertManagerActivity, 8f)
        })
        top.addView(ViewFactory.createStatusTag(this, copyHelper, rule.isExpired, rule.status, theme))
        container.addView(top)

        val summary = ViewFactory.createTextView(this, CloudAlertRules.describeTree(copyHelper, rule.conditionTree), 14f, theme.divider).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setPadding(0, UiUtils.dpToPx(this@CloudAlertManagerActivity, 10f), 0, UiUtils.dpToPx(this@CloudAlertManagerActivity, 8f))
        }
        container.addView(summary)

        val bottom = ViewFactory.createRowLayout(this)
        val meta = ViewFactory.createColumnLayout(this).apply {
            // One line combines trigger mode and confirmation mode. Any triggerMode other than
            // ONCE reads as repeat, and any confirmation mode other than close reads as realtime.
            addView(ViewFactory.createTextView(this@CloudAlertManagerActivity, "${getString(if (rule.triggerMode == "ONCE") R.string.cloud_alert_v2_trigger_mode_once else R.string.cloud_alert_v2_trigger_mode_repeat)} · ${getString(if (rule.filters.confirmMode == "close") R.string.cloud_alert_v2_confirm_close else R.string.cloud_alert_v2_confirm_realtime)}", 12f, theme.textPrimary))
            addView(ViewFactory.createTextView(this@CloudAlertManagerActivity, getString(R.string.cloud_alert_v2_triggered_count, rule.triggerCount.toString()), 12f, theme.textPrimary).apply {
                setPadding(0, UiUtils.dpToPx(this@CloudAlertManagerActivity, 4f), 0, 0)
            })
        }
        bottom.addView(meta, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // A fresh switch is created on every redraw, so its state always comes from rule.isActive
        // and pendingToggles.
        bottom.addView(Switch(this).apply {
            ViewFactory.styleSwitch(this)
            // Set before the listener is attached, so drawing the stored state never starts a
            // toggle request.
            isChecked = rule.isActive
            // Skips the thumb animation so a redrawn card shows the switch already in place.
            jumpDrawablesToCurrentState()
            // A rule with a request in flight shows a dimmed, disabled switch until the request
            // ends.
            isEnabled = !pendingToggles.contains(rule.id)
            alpha = if (isEnabled) 1f else 0.45f
            // The new checked value is ignored; the request is chosen from the captured rule
            // inside toggleRuleMonitoring.
            setOnCheckedChangeListener { _, _ -> toggleRuleMonitoring(rule) }
        })
        container.addView(bottom)

        // The outer wrapper gives each card a 10dp gap below it.
        return LinearLayout(this).apply {
            addView(container, ViewFactory.createMatchWrapParams())
            setPadding(0, 0, 0, UiUtils.dpToPx(this@CloudAlertManagerActivity, 10f))
        }
    }

    /**
     * 构建目标组件并完成样式与事件绑定。
     */
    private fun rebuildLayout() {
        val root = ViewFactory.createColumnLayout(this)
        root.setBackgroundColor(theme.background)
        
        // Tabs
        root.addView(buildTabs())
        
        // The ScrollView fills the space the SwipeRefreshLayout gets from its weight of 1, so the
        // list takes whatever height the tabs and add button leave.
        listLayout = ViewFactory.createColumnLayout(this)
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            addView(listLayout, ViewFactory.createMatchWrapParams())
        }
        refreshLayout = SwipeRefreshLayout(this).apply {
            setColorSchemeColors(theme.purple)
            setProgressBackgroundColorSchemeColor(theme.card)
            addView(scroll)
            // A pull-to-refresh reload does not force the spinner, so the list stays visible while
            // loading.
            setOnRefreshListener { loadRules(false) }
        }
        root.addView(refreshLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        
        root.addView(createAddButton())
        // Clearing host first keeps it at one child, which refreshView relies on.
        host.removeAllViews()
        host.addView(root)
    }

    /**
     * 构建标签切换栏并同步选中状态。
     */
    private fun buildTabs(): View {
        // The row is a fixed 42dp tall; its own layoutParams let it size correctly when
        // refreshView inserts it at index 0.
        val row = FrameLayout(this).apply {
            setBackgroundColor(theme.card)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this@CloudAlertManagerActivity, 42f))
        }
        val container = ViewFactory.createRowLayout(this)

        listOf(
            0 to getString(R.string.cloud_alert_v2_tab_all),
            1 to getString(R.string.cloud_alert_v2_tab_active),
            2 to getString(R.string.cloud_alert_v2_tab_paused),
            3 to getString(R.string.cloud_alert_v2_tab_completed)
        ).forEach { (index, title) ->
            val selected = selectedTab == index
            val tabView = ViewFactory.createTextView(
                this, title, 13f,
                if (selected) theme.divider else theme.textPrimary,
                if (selected) 500 else 400
            ).apply {
                background = ViewFactory.createBorderedBackground(if (selected) theme.border else 0, theme.border, 6f, this@CloudAlertManagerActivity)
                setPadding(UiUtils.dpToPx(this@CloudAlertManagerActivity, 12f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 5f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 12f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 5f))
                // Tapping a tab only changes the filter; refreshView redraws the tab row and the
                // list from the rules already loaded.
                setOnClickListener {
                    selectedTab = index
                    refreshView()
                }
            }
            container.addView(tabView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = UiUtils.dpToPx(this@CloudAlertManagerActivity, 10f)
                gravity = Gravity.CENTER_VERTICAL
            })
        }

        row.addView(android.widget.HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            clipToPadding = false
            // The 40dp end padding, larger than the 28dp fade, lets the last tab scroll fully
            // clear of the fade overlay.
            setPadding(UiUtils.dpToPx(this@CloudAlertManagerActivity, 16f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 7f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 40f), UiUtils.dpToPx(this@CloudAlertManagerActivity, 7f))
            addView(container)
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        row.addView(View(this).apply {
            // The colour runs from the card colour with alpha cleared to the opaque card colour,
            // so tabs fade into the row's background at the end edge.
            val colors = intArrayOf(theme.card and 0x00FFFFFF, theme.card)
            background = android.graphics.drawable.GradientDrawable(
                if (resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) {
                    android.graphics.drawable.GradientDrawable.Orientation.RIGHT_LEFT
                } else {
                    android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
                },
                colors
            )
        }, FrameLayout.LayoutParams(
            UiUtils.dpToPx(this@CloudAlertManagerActivity, 28f),
            FrameLayout.LayoutParams.MATCH_PARENT,
            android.view.Gravity.END
        ))
        return row
    }

    /**
     * 构建目标组件并完成样式与事件绑定。
     */
    private fun createAddButton(): View {
        val padding = UiUtils.dpToPx(this, 16f)
        return LinearLayout(this).apply {
            setBackgroundColor(theme.background)
            setPadding(padding, UiUtils.dpToPx(this@CloudAlertManagerActivity, 10f), padding, UiUtils.dpToPx(this@CloudAlertManagerActivity, 12f))
            addView(ViewFactory.createActionButton(this@CloudAlertManagerActivity, getString(R.string.cloud_alert_v2_btn_add), theme, true) {
                // The editor result comes back through onActivityResult, which reloads the list.
                startActivityForResult(CloudAlertEditorActivity.createIntent(this@CloudAlertManagerActivity), REQUEST_EDITOR)
            })
        }
    }

    /**
     * 构建目标组件并完成样式与事件绑定。
     */
    private fun setupToolbar() {
        header.setTitle(getString(R.string.cloud_alert_v2_title_manager))
        header.backButton.setOnClickListener { finish() }
        header.setBackgroundColor(theme.surface)
    }

    /**
     * 展示目标内容并控制显隐状态。
     */
    private fun showLoadingPlaceholder() {
        // Replacing host content makes refreshView see a non-LinearLayout child and rebuild the
        // full layout when data arrives.
        host.removeAllViews()
        val size = UiUtils.dpToPx(this, 36f)
        val root = FrameLayout(this)
        root.setBackgroundColor(theme.background)
        root.addView(ViewFactory.createProgressBar(this, theme), FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        host.addView(root)
    }

    /**
     * toggle规则监控相关逻辑。
     */
    private fun toggleRuleMonitoring(rule: AlertRule) {
        // Drops repeat taps while the same rule's request is running.
        if (pendingToggles.contains(rule.id)) {
            return
        }
        pendingToggles += rule.id
        // The redraw disables this rule's switch and resets it to the stored enabled value until
        // the server replies.
        refreshView()
        val progressDialog = ViewFactory.showLoadingDialog(this, theme)
        // The session key is read once here and not checked for emptiness before the request.
        val sessionKey = AccountResolver.INSTANCE.resolveToken(null)
        disposables.add(
            Observable.fromCallable {
                if (rule.isActive) repository.stopRule(sessionKey, rule.id, rule.revision) else repository.startRule(sessionKey, rule.id, rule.revision)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { progressDialog.dismiss() }
                .subscribe(
                    { updatedRule ->
                        progressDialog.dismiss()
                        pendingToggles -= rule.id
                        // Only the rule with the returned id is replaced, keeping list order; the
                        // toast text follows the returned enabled value, not the requested one.
                        rules = rules.map { if (it.id == updatedRule.id) updatedRule else it }
                        val message = if (updatedRule.isActive) getString(R.string.cloud_alert_v2_toast_monitoring_resumed) else getString(R.string.cloud_alert_v2_toast_monitoring_paused)
                        ViewFactory.showToast(this, message)
                        refreshView()
                    },
                    { error ->
                        progressDialog.dismiss()
                        // On failure the id is released and the card is redrawn from the unchanged
                        // rule, so the switch shows the stored state again.
                        pendingToggles -= rule.id
                        refreshView()
                        ViewFactory.showCloudAlertError(this, copyHelper, error)
                    }
                )
        )
    }

    /**
     * 处理onActivity结果逻辑。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Editor and detail screens share this request code; any result code, cancel included,
        // starts a reload without the spinner.
        if (requestCode == REQUEST_EDITOR) {
            loadRules(false)
        }
    }

    companion object IntentFactory {
        /**
         * Used for both the editor and the detail screen so either one's return reloads the list.
         */
        private const val REQUEST_EDITOR = 7401

        /**
         * 按照页面入参组装跳转 Intent。
         */
        fun createIntent(context: Context): Intent = Intent(context, CloudAlertManagerActivity::class.java)
    }

    /**
     * 打开detail相关处理逻辑。
     */
    private fun openDetail(rule: AlertRule) {
        // The detail screen is started for a result so changes made there show up after a reload
        // here.
        startActivityForResult(CloudAlertDetailActivity.createIntent(this, rule), REQUEST_EDITOR)
    }
}

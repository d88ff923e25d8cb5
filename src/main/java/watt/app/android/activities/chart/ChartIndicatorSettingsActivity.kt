/*
 * Lets the user reorder the chart indicators for a primary and a secondary window, and move them
 * between a shown group and a hidden group, by dragging rows in one list. The list adapter shows
 * one window's draft as a shown-group header, the shown items, a hidden-group header, the hidden
 * items and a footer, and maps list positions back to draft indexes. Each drag starts only from a
 * long press on a row's handle, goes through the ItemTouchHelper callback, which edits the draft
 * one step at a time and moves the row to match, and ends in clearView. clearView then saves the
 * draft's shown codes and posts a chart refresh event, but only if the drag changed something.
 * Each window keeps its own draft for the life of the activity, so switching tabs swaps the
 * adapter's draft and does not reload it.
 */
package watt.app.android.activities.chart

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivio.R
import events.ChartSettingEvent
import org.greenrobot.eventbus.EventBus
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.trade.setting.ChartIndicatorSettingActivity
import watt.app.android.bean.AppDic.INDICATOR_WINDOW
import watt.app.android.indicator.IndicatorBarDraft
import watt.app.android.indicator.IndicatorInfo
import watt.app.android.indicator.IndicatorRegistry
import watt.app.android.indicator.IndicatorSelectionStore
import watt.app.android.utils.DimenUtils

/**
 * 图表指标设置页面。
 * <p>
 * 支持主/副图连续排序、显示与隐藏分组间移动、指标参数设置入口与草稿保存。
 */
class ChartIndicatorSettingsActivity : MyBaseActivity() {
    /**
     * Starts as PRIMARY to match the adapter's first draft in onCreate; switchWindow,
     * saveDraftSelection and buildMinCountMessage all read it to pick the draft or the message.
     */
    private var currentWindow = INDICATOR_WINDOW.PRIMARY
    private lateinit var listView: RecyclerView
    private lateinit var adapter: IndicatorBarAdapter
    private lateinit var primaryDraft: IndicatorBarDraft
    private lateinit var secondaryDraft: IndicatorBarDraft
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Set by any successful move and read in clearView, so a drag that ends where it began
     * triggers no save.
     */
    private var draftChanged = false
    /**
     * Limits the minimum-count toast to one per drag; it is reset whenever a new drag starts.
     */
    private var minWarningShown = false

    /**
     * 列表项拖动回调。
     */
    private inner class DragCallback : ItemTouchHelper.Callback() {
        /**
         * Drags are started only by LongPressDragListener through startDrag, so a long press
         * elsewhere on the row does not drag it.
         */
        override fun isLongPressDragEnabled(): Boolean = false

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // A new drag clears both per-drag flags and lifts the row visually; clearView later
            // restores alpha and elevation.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                minWarningShown = false
                draftChanged = false
                viewHolder?.itemView?.alpha = 0.92f
                viewHolder?.itemView?.elevation = DimenUtils.dpToPx(this@ChartIndicatorSettingsActivity, 4f)
            }
        }

        /**
         * Headers and the footer get zero flags and so can never be picked up; items move only up
         * or down, and swipe is disabled.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (viewHolder.itemViewType != IndicatorBarAdapter.VIEW_TYPE_ITEM) {
                return 0
            }
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        /**
         * The shown-group header is not a valid target, so nothing can be dropped above the first
         * shown row.
         */
        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            return target.itemViewType == IndicatorBarAdapter.VIEW_TYPE_ITEM ||
                target.itemViewType == IndicatorBarAdapter.VIEW_TYPE_FOOTER ||
                target.itemViewType == IndicatorBarAdapter.VIEW_TYPE_HIDDEN_HEADER
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            // Either position can be NO_POSITION while the list is still laying out; the move is
            // refused then.
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return false
            }

            // Dragged rows are always items, but the mapping still returns null for headers and
            // the footer, so it is guarded.
            val fromVisibleIndex = adapter.positionToDraftIndex(fromPosition) ?: return false
            val moveToHidden = target.itemViewType == IndicatorBarAdapter.VIEW_TYPE_HIDDEN_HEADER
            // Three kinds of target: the footer sends the item to the end of the draft, the hidden
            // header moves it across the shown/hidden boundary, and any other item is a plain
            // index-to-index move.
            val result = when {
                adapter.isFooterPosition(toPosition) -> adapter.draft.moveToEnd(fromVisibleIndex)
                moveToHidden -> {
                    // Draft indexes below the visible count belong to the shown group, so a shown
                    // row dropped on the hidden header crosses back, and a hidden row crosses
                    // forward.
                    if (fromVisibleIndex < adapter.draft.getVisibleCount()) {
                        adapter.draft.moveAcrossBoundaryBack(fromVisibleIndex)
                    } else {
                        adapter.draft.moveAcrossBoundaryForward(fromVisibleIndex)
                    }
                }
                else -> {
                    val toVisibleIndex = adapter.positionToDraftIndex(toPosition) ?: return false
                    adapter.draft.move(fromVisibleIndex, toVisibleIndex)
                }
            }
            // Returning false tells ItemTouchHelper that nothing moved, so the row snaps back and
            // the list is not notified.
            if (result == IndicatorBarDraft.MoveResult.NO_OP) {
                return false
            }

            // The draft refused the move because too few items would stay shown; the move is
            // rejected and the warning shown once.
            if (result == IndicatorBarDraft.MoveResult.BLOCKED_MIN) {
                if (!minWarningShown) {
                    minWarningShown = true
                    showToastIfNotBlank(buildMinCountMessage())
                }
                return false
            }

            // After this point the draft has changed, so the list must be moved to match.
            draftChanged = true
            // On a footer drop the row cannot take the footer's own slot; it goes to
            // insertPosition, the last item slot before the footer.
            val insertPosition = if (adapter.isFooterPosition(toPosition)) {
                adapter.insertPosition
            } else {
                toPosition
            }
            // Skips the notification when the row is already at its new slot, such as an item that
            // is already last and is dropped on the footer.
            if (fromPosition != insertPosition) {
                adapter.notifyItemMoved(fromPosition, insertPosition)
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // no-op
        }

        override fun getBoundingBoxMargin(): Int {
            // 拖动时查找目标项的边界容差。
            return DimenUtils.dpToPx(this@ChartIndicatorSettingsActivity, 12f).toInt()
        }

        /**
         * Runs when the drag ends, dropped or cancelled, so the draft is saved once per drag and
         * not on every step of it.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1f
            viewHolder.itemView.elevation = 0f
            if (draftChanged) {
                saveDraftSelection()
                draftChanged = false
            }
        }
    }

    /**
     * 生成按窗口区分的最小可见数量提示文案。
     *
     * @return 当前窗口的提示文本
     */
    private fun buildMinCountMessage(): String {
        // Only the primary window has its own message; the secondary message covers every other
        // window value.
        return if (currentWindow == INDICATOR_WINDOW.PRIMARY) {
            getString(R.string.page_setting_indicator_bar_min_primary)
        } else {
            getString(R.string.page_setting_indicator_bar_min_secondary)
        }
    }

    /**
     * 指标分组列表适配器。
     *
     * @param draft 当前窗口草稿
     * @param displayName 指标展示名称构造函数
     * @param onStartDrag 拖动开始回调
     */
    private class IndicatorBarAdapter(
        var draft: IndicatorBarDraft,
        private val displayName: (String) -> String,
        private val onStartDrag: (RecyclerView.ViewHolder) -> Unit,
        private val onSettingsClick: (String) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * 列表条目类型常量。
         */
        companion object {
            /**
             * View types are fixed by position in getItemViewType and not by data, so the adapter
             * holds no separate row list.
             */
            const val VIEW_TYPE_SHOWN_HEADER = 1
            const val VIEW_TYPE_HIDDEN_HEADER = 2
            const val VIEW_TYPE_ITEM = 3
            const val VIEW_TYPE_FOOTER = 4

            /** 两个分组标题与尾部占位项的数量。 */
            const val EXTRA_ITEM_COUNT = 3
        }

        /**
         * 头部分组标题持有者。
         */
        class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The header layout's root must be a TextView, or this cast throws when the holder is
             * built.
             */
            val titleView: TextView = itemView as TextView
        }

        /**
         * 列表底部尾部占位项持有者。
         */
        class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * 指标条目持有者。
         */
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /** 指标设置入口点击区域。 */
            val settingsView: View = itemView.findViewById(R.id.cib_ll_settings)
            /** 指标名称显示控件。 */
            val nameView: TextView = itemView.findViewById(R.id.cib_tv_name)
            /** 指标级别标签控件。 */
            val tierView: TextView = itemView.findViewById(R.id.cib_tv_tier)
            /** 拖动触发手柄。 */
            val dragHandle: ImageView = itemView.findViewById(R.id.cib_iv_drag)
            /** 当前指标条目的长按拖动触摸监听器。 */
            var touchListener: LongPressDragListener? = null
        }

        /**
         * 长按触发指标拖动的触摸监听器。
         */
        class LongPressDragListener(
            private val holder: RecyclerView.ViewHolder,
            private val onStartDrag: (RecyclerView.ViewHolder) -> Unit,
        ) : View.OnTouchListener {
            /**
             * Hold time in milliseconds before the drag starts; moving farther than the touch slop
             * before then cancels it.
             */
            private val delayMillis = 300L
            /**
             * Zero means not yet loaded; it is read from ViewConfiguration on the first
             * ACTION_DOWN.
             */
            private var touchSlop = 0
            private var downX = 0f
            private var downY = 0f
            /**
             * Remembers the last view touched so that cancelPendingLongPress can remove the
             * callback posted on it.
             */
            private var currentView: View? = null
            private val longPressRunnable = object : Runnable {
                override fun run() {
                    // Skips the drag if the holder has been unbound or its row removed while the
                    // press was held.
                    if (holder.adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    currentView?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    onStartDrag(holder)
                }
            }

            /**
             * 取消尚未触发的长按拖动定时任务。
             */
            fun cancelPendingLongPress() {
                // Called when the holder is rebound or recycled, so a press still pending cannot
                // start a drag on a holder that shows other data.
                currentView?.removeCallbacks(longPressRunnable)
                currentView = null
            }

            /**
             * 处理长按拖动触摸事件。
             *
             * @param v 当前触摸的拖动手柄视图
             * @param event 当前触摸事件
             * @return 当前事件是否由监听器消费
             */
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Stored on every event so the runnable and cancelPendingLongPress use the view
                // that received the latest touch.
                currentView = v
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        if (touchSlop == 0) {
                            touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
                        }
                        downX = event.rawX
                        downY = event.rawY
                        v.removeCallbacks(longPressRunnable)
                        // Removing any earlier callback first means repeated ACTION_DOWN events
                        // leave only one pending long press.
                        v.postDelayed(longPressRunnable, delayMillis)
                    }

                    // Lifting or cancelling before 300 ms ends the press without a drag.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    -> {
                        v.removeCallbacks(longPressRunnable)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - downX
                        val dy = event.rawY - downY
                        // Squared distances avoid a square root; with a slop of 8 px, a move of dx
                        // 6 and dy 6 gives 72, which is not above 64, so the press stays pending.
                        if (dx * dx + dy * dy > touchSlop * touchSlop) {
                            v.removeCallbacks(longPressRunnable)
                        }
                    }
                }
                // Returning false never consumes the touch, so other touch handling on the handle
                // still receives the events.
                return false
            }
        }

        /**
         * 判断指定列表位置是否为底部尾部占位项。
         *
         * @param position 适配器位置
         * @return `true` 表示当前位置为尾部占位项
         */
        fun isFooterPosition(position: Int): Boolean = position == itemCount - 1

        /**
         * 返回移到末尾后的目标位置。
         * <p>
         * 当隐藏分组为空时，项落在可见分组末尾；否则落在尾部占位项前方。
         */
        val insertPosition: Int
            get() = if (draft.getVisibleCount() == draft.size()) draft.size() else itemCount - 2

        /**
         * 将列表位置映射回当前窗口草稿索引。
         *
         * @param position 列表位置
         * @return 草稿索引；位于分组标题或尾部占位项处时返回 `null`
         */
        fun positionToDraftIndex(position: Int): Int? = when {
            // Example with 5 codes and 3 shown: itemCount is 8; positions 1–3 map to indexes 0–2,
            // position 4 is the hidden header, positions 5–6 map to indexes 3–4, and position 7 is
            // the footer.
            position <= 0 -> null
            position <= draft.getVisibleCount() -> position - 1
            position == draft.getVisibleCount() + 1 -> null
            position < itemCount - 1 -> position - 2
            else -> null
        }

        /**
         * 返回当前适配器总计条目数。
         *
         * @return 列表中包含分组标题、尾部占位项与指标项在内的总数
         */
        override fun getItemCount(): Int = draft.size() + EXTRA_ITEM_COUNT

        /**
         * 根据列表位置返回对应 ViewType。
         *
         * @param position 列表位置
         * @return 当前位置的 ViewType
         */
        override fun getItemViewType(position: Int): Int = when (position) {
            // Branches are tested in order; for an empty draft, positions 0, 1 and 2 are the shown
            // header, the hidden header and the footer.
            0 -> VIEW_TYPE_SHOWN_HEADER
            draft.getVisibleCount() + 1 -> VIEW_TYPE_HIDDEN_HEADER
            itemCount - 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ITEM
        }

        /**
         * 根据 ViewType 创建对应的条目持有者。
         *
         * @param parent 父容器
         * @param viewType 条目类型
         * @return 创建好的条目持有者
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Both headers share one layout and differ only in the title set in onBindViewHolder.
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                VIEW_TYPE_SHOWN_HEADER,
                VIEW_TYPE_HIDDEN_HEADER,
                -> HeaderViewHolder(
                    inflater.inflate(R.layout.item_chart_indicator_bar_header, parent, false),
                )

                VIEW_TYPE_FOOTER -> FooterViewHolder(
                    inflater.inflate(R.layout.item_chart_indicator_bar_footer, parent, false),
                )

                else -> ItemViewHolder(
                    inflater.inflate(R.layout.item_chart_indicator_bar, parent, false),
                )
            }
        }

        /**
         * 将指定位置的数据绑定到列表项视图。
         *
         * @param holder 目标条目持有者
         * @param position 列表位置
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                // The type is checked again because one HeaderViewHolder class serves both
                // headers.
                val titleRes = if (getItemViewType(position) == VIEW_TYPE_SHOWN_HEADER) {
                    R.string.indicator_bar_section_shown
                } else {
                    R.string.indicator_bar_section_hidden
                }
                holder.titleView.setText(titleRes)
                return
            }
            if (holder !is ItemViewHolder) {
                return
            }

            // Item rows are always bound at item positions, but the mapping returns null
            // elsewhere, so the bind stops quietly.
            val draftIndex = positionToDraftIndex(position) ?: return
            val code = draft.getCodeAt(draftIndex)
            holder.nameView.text = displayName(code)
            val tier = IndicatorRegistry.getInstance().getTier(code)
            val badgeLabel = tier?.badgeLabel
            // The tier badge is hidden when the registry has no tier or the tier has no label, so
            // a recycled row does not keep an old badge.
            holder.tierView.visibility = if (badgeLabel == null) View.GONE else View.VISIBLE
            if (badgeLabel != null) {
                holder.tierView.text = badgeLabel
            }
            holder.settingsView.setOnClickListener {
                // The position is read at click time because notifyItemMoved does not rebind, so
                // the position from binding goes stale after a drag.
                val currentIndex = positionToDraftIndex(holder.adapterPosition) ?: return@setOnClickListener
                onSettingsClick(draft.getCodeAt(currentIndex))
            }
            // A rebound holder may still have a press pending from its old listener; it is
            // cancelled before the new listener replaces it.
            holder.touchListener?.cancelPendingLongPress()
            val touchListener = LongPressDragListener(holder, onStartDrag)
            holder.touchListener = touchListener
            holder.dragHandle.setOnTouchListener(touchListener)
        }

        /**
         * 当某个列表项视图被回收时清理触摸监听状态。
         *
         * @param holder 即将被回收的条目持有者
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            // Clears any pending press and the listener so a recycled row cannot start a drag
            // later.
            if (holder is ItemViewHolder) {
                holder.touchListener?.cancelPendingLongPress()
                holder.touchListener = null
                holder.dragHandle.setOnTouchListener(null)
            }
            super.onViewRecycled(holder)
        }
    }

    /**
     * 初始化页面视图、草稿数据与拖动交互。
     *
     * @param savedInstanceState 上一次保存的页面状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chart_indicator_settings)
        header.setTitle(R.string.page_setting_group2)

        // Both drafts are built at once so edits in either tab survive tab switches until the
        // activity ends.
        primaryDraft = createDraft(INDICATOR_WINDOW.PRIMARY)
        secondaryDraft = createDraft(INDICATOR_WINDOW.SECONDARY)
        // The adapter starts on the primary draft, matching the default value of currentWindow.
        adapter = IndicatorBarAdapter(
            draft = primaryDraft,
            displayName = this::displayName,
            onStartDrag = this::startDrag,
            onSettingsClick = this::openIndicatorParams,
        )
        listView = findViewById(R.id.cis_rv_list)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
        // The helper must be attached before any long press, since startDrag calls
        // itemTouchHelper.startDrag.
        itemTouchHelper = ItemTouchHelper(DragCallback())
        itemTouchHelper.attachToRecyclerView(listView)
        // Any checked id other than the secondary tab selects the primary window.
        findViewById<RadioGroup>(R.id.cis_rg_tabs).setOnCheckedChangeListener { _, checkedId ->
            val window = if (checkedId == R.id.cis_tab_secondary) {
                INDICATOR_WINDOW.SECONDARY
            } else {
                INDICATOR_WINDOW.PRIMARY
            }
            switchWindow(window)
        }
    }

    /**
     * 从当前已保存的显示顺序创建窗口草稿。
     *
     * @param window 目标窗口
     * @return 新建的草稿
     */
    private fun createDraft(window: INDICATOR_WINDOW): IndicatorBarDraft {
        // The catalog and shown codes are read from the store, so each new draft starts from the
        // last saved selection.
        return IndicatorBarDraft(
            catalog = IndicatorSelectionStore.getCatalogCodes(window),
            visible = IndicatorSelectionStore.getVisibleCodes(window),
        )
    }

    /**
     * 根据指标编码生成展示名。
     *
     * @param code 指标编码
     * @return 列表中展示的名称
     */
    private fun displayName(code: String): String {
        val info = IndicatorRegistry.getInstance().getInfo(code)
        val fullName = info?.nameFull
        // Falls back to the bare code when there is no full name; code "X" with full name "Y"
        // shows as "X (Y)".
        return if (fullName.isNullOrBlank()) {
            code
        } else {
            "$code ($fullName)"
        }
    }

    /**
     * 从拖动手柄启动指标拖动。
     *
     * @param holder 被长按拖动的列表项
     */
    private fun startDrag(holder: RecyclerView.ViewHolder) {
        // Called by LongPressDragListener after the hold delay; this is the only way a drag
        // starts.
        itemTouchHelper.startDrag(holder)
    }

    /**
     * 打开指定指标的参数设置页面。
     *
     * @param code 目标指标编码
     */
    private fun openIndicatorParams(code: String) {
        // A code missing from the registry still opens the settings page, with a new IndicatorInfo
        // named after the code.
        val info = IndicatorRegistry.getInstance().getInfo(code) ?: IndicatorInfo().also {
            it.name = code
        }
        val extras = Bundle().apply {
            // The info object travels as a Serializable under the "chart_info" key.
            putSerializable("chart_info", info)
        }
        startActivityWithExtras(ChartIndicatorSettingActivity::class.java, extras)
    }

    /**
     * 切换到新的指标窗口草稿。
     *
     * @param window 目标窗口
     */
    private fun switchWindow(window: INDICATOR_WINDOW) {
        // Reselecting the current tab does nothing, so the list is not reset and not scrolled.
        if (window == currentWindow) {
            return
        }
        currentWindow = window
        // The draft is swapped, not rebuilt, so unsaved order changes in the other window are
        // kept.
        adapter.draft = if (window == INDICATOR_WINDOW.PRIMARY) primaryDraft else secondaryDraft
        // The whole row set changes, so a full refresh is used instead of item-level
        // notifications.
        adapter.notifyDataSetChanged()
        listView.scrollToPosition(0)
    }

    /**
     * 将当前窗口草稿保存到全局设置并通知图表刷新。
     */
    private fun saveDraftSelection() {
        // Only the window being edited is saved; the other draft stays as it is until a drag ends
        // on its tab.
        val draft = if (currentWindow == INDICATOR_WINDOW.PRIMARY) primaryDraft else secondaryDraft
        // With fewer than 3 shown codes the store and the chart are left unchanged and only the
        // warning appears.
        if (draft.getVisibleCodes().size < MIN_SELECTION_COUNT) {
            showToastIfNotBlank(buildMinCountMessage())
            return
        }
        // The shown codes are stored in draft order; hidden codes are not passed.
        IndicatorSelectionStore.applySelection(currentWindow, draft.getVisibleCodes())
        // 仅通知运行时刷新，不在此处弹出保存成功 Toast。
        EventBus.getDefault().post(ChartSettingEvent(true, false))
    }

    /**
     * 指标设置页内部常量集合。
     */
    private companion object {
        /** 每个窗口至少需要保留的可见指标数量。 */
        private const val MIN_SELECTION_COUNT = 3
    }
}
